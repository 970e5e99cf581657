package conversations

import app.ui3.RowLabel

/** The channel's action label in the conversation list (ComposeLambdaDispatcher kind 6: subscribe). */
object ConversationComposables {
    @JvmField val actionText = n1.a_2(1853429921, RowLabel("Подписаться"), false)
}

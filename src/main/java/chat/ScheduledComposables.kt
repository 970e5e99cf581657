package chat

import app.ui3.RowLabel

/** The scheduled message's action label (ComposeLambdaDispatcher kind 5: send it now). */
object ScheduledComposables {
    @JvmField val actionText = n1.a_2(-461822777, RowLabel("Отправить сейчас"), false)
}

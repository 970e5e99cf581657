package chat

import app.ui3.RowLabel

/** The label of the discard-recording dialog's action (ComposeLambdaDispatcher kind 2). */
object ChatComposables {
    @JvmField val dialogActionText = n1.a_2(1903055702, RowLabel("Удалить"), false)
}

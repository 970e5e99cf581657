package chat

import app.ui3.RowLabel
import app.ui3.TextLabel

/**
 * Labels of the chat screen's pieces drawn by ComposeLambdaDispatcher: the discard-recording
 * dialog's action (kind 2) and the message field's placeholder (kind 3).
 */
object ChatComposables {
    @JvmField val dialogActionText = n1.a_2(1903055702, RowLabel("Удалить"), false)
    @JvmField val inputPlaceholder = n1.a_2(1647710190, TextLabel("Сообщение"), false)
}

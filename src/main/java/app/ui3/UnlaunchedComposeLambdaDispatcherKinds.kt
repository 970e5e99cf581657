@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui3

import app.chat4.EmojiCardCallbacks as ChatCallback
import app.ui.p7_2
import app.ui.y7_2
import androidx.compose.foundation.content.ReceiveContentElement
import e3.b0_2
import keyboard.ReplyMarkupKeyboard
import app.chat4.MessageItem
import app.chat4.MessageStatus
import com.mirafen.data.remote.dto.ReplyMarkupDto
import androidx.compose.foundation.layout.LayoutWeightElement
import r1.q_2
import app.chat4.ConversationViewModel as ChatScreenModel
import chat.ChatComposables
import f1.p_2
import f1.l_2
import ng.n_2

/*
 * The kinds of [ComposeLambdaDispatcher] that nothing in this app builds, moved out of
 * ComposeLambdaDispatcher.kt: kind 3 (the message field with its content receiver) and kind 4 (the
 * bot reply keyboard) belong to a chat screen of another version and name classes that are not in
 * the tree (the field and colour adapters, the keyboard), so this file stays out of the build
 * (build/excluded-sources.txt).
 */
internal class UnlaunchedComposeLambdaDispatcherKinds(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : n_2 {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any {
        val emptyMarker = l_2.a
        when (kind) {
            // Message input field
            3 -> {
                val composer = composerArg as p_2
                val changedFlags = (changedArg as Number).toInt()
                val model = third as ChatScreenModel
                if ((3 and changedFlags) == 2 && composer.G()) {
                    composer.U()
                } else {
                    if (!(1.0f > 0.0)) {
                        val message = "invalid weight " + 1.0f + "; must be greater than zero"
                        throw IllegalArgumentException(message.toString())
                    }
                    val weighted: q_2 = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    val receiveListener = first as d0.a_2
                    // ReceiveContentElement is chained after the weight, so content handed to the
                    // field goes to receiveListener while the field still fills the leftover
                    // width.
                    val inputModifier = weighted.b(ReceiveContentElement(receiveListener))
                    val transparent = y1.w.g
                    // All six colour arguments are transparent.
                    val colors = p7_2.c(transparent, transparent, transparent, transparent, transparent, transparent, composer, 2147469199)
                    val value = second as b0_2
                    composer.a0(1647705283)
                    val changed = composer.h(model)
                    var remembered = composer.P()
                    // The callback depends on model alone, so it is rebuilt only when model
                    // reports a change or the slot is still emptyMarker.
                    if (changed || remembered === emptyMarker) {
                        remembered = ChatCallback(model, 8)
                        composer.k0(remembered)
                    }
                    val onValueChange = remembered as ng.k_2
                    composer.q(false)
                    y7_2.a(value, onValueChange, inputModifier, false, null, ChatComposables.inputPlaceholder, null, null, null, 5, 0, null, colors, composer, 12582912)
                }
            }
            // Reply markup keyboard, enabled only for sent messages
            4 -> {
                val composer = composerArg as p_2
                if ((3 and (changedArg as Number).toInt()) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val markup = first as ReplyMarkupDto
                    val message = second as MessageItem
                    ReplyMarkupKeyboard.show(
                        markup, message.message.id > 0L && message.message.status == MessageStatus.SENT, third as ng.k_2,
                        androidx.compose.foundation.layout.a_2.o(r1.n_2.m, 0.0f, 4f, 0.0f, 0.0f, 13), composer,
                        ReplyMarkupDto.`$stable` or 0x6180,
                    )
                }
            }
        }
        return Unit
    }
}

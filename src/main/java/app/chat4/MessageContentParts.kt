package app.chat4

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import com.mirafen.data.remote.dto.AttachmentDto

// The handlers, content lambdas and state of the bubble body (MessageContent), written from its calls.

/** The entry point the bubble resolves its attachment loader through: the singleton component as di.AppComponent. */
typealias AppEntryPoint = di.AppComponent

/**
 * The bubble's long press (kinds 0, the bubble, and 1, a file: a haptic tick, then the message's menu) and its
 * double tap (the four-argument form: [onReply], the thread's quick action). While messages are being selected
 * neither acts: a tap selects then.
 */
class HapticAction(
    val haptic: f2.a_2,
    val selecting: Boolean,
    val onReply: () -> Unit,
    val menuOpen: f1.w0_2?,
    val kind: Int,
) : () -> Unit {
    constructor(selecting: Boolean, onReply: () -> Unit, haptic: f2.a_2, menuOpen: f1.w0_2?) :
        this(haptic, selecting, onReply, menuOpen, -1)

    override fun invoke() {
        if (selecting) return
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        if (kind < 0) onReply() else menuOpen?.value = true
    }
}

/** The bubble's tap: while messages are being selected it toggles this one ([onMessageClick]). */
class MessageClickAction(
    val selecting: Boolean,
    val message: ChatMessage,
    val haptic: f2.a_2,
    val onMessageClick: () -> Unit,
) : () -> Unit {
    // The entry's handler tells a tap while selecting (ChatActionLambda 1) from a plain one (kind 0: readers).
    override fun invoke() = onMessageClick()
}

/** A file's or photo's tap (kinds 0 to 2 by where it is drawn): hands (message, attachment) on to the bubble's opener. */
class AttachmentAction(
    val message: ChatMessage,
    val attachment: AttachmentDto,
    val loader: downloads.AttachmentLoader,
    val onAttachmentAction: ((Any?, Any?) -> Unit)?,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        onAttachmentAction?.invoke(message, attachment)
    }
}

/** The text's measured width, kept per message id (NaN until measured). */
class MeasureState {
    var value: Float = Float.NaN
}

/** The message's text (kind 1). */
class TextContent(
    val message: ChatMessage,
    val messageId: String,
    val isCompact: Boolean,
    val textColor: Long,
    val footerInline: Boolean,
    val measureState: MeasureState,
    val haptic: f2.a_2,
    val links: List<String>?,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val content: @Composable () -> Unit = { Text(message.content.orEmpty(), color = Color(textColor.toULong())) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)((composerArg as f1.p_2).real, 0)
        return Unit
    }
}

/** The footer drawn inside the text's block (components.MessageParts.MessageFooter). */
class FooterContent(
    val message: ChatMessage,
    val textColor: Long,
    val onReactionClick: () -> Unit,
    val messageKey: String?,
    val onEditClick: (() -> Unit)?,
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        components.MessageParts.MessageFooter(message, textColor, onReactionClick, messageKey, onEditClick, composerArg as f1.p_2, 8)
        return Unit
    }
}

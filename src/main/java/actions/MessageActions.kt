package actions

import com.mirafen.data.remote.dto.ReplyToDto

/**
 * The bubble's link-preview tap (kind 6): hands the preview's (url, title) on to the bubble's
 * open-in-viewer callback, when it has one.
 */
class LinkAction(val kind: Int, val onOpen: ((Any?, Any?) -> Unit)?) : (Any?, Any?) -> Any? {
    override fun invoke(url: Any?, title: Any?): Any? {
        onOpen?.invoke(url, title)
        return Unit
    }
}

/** The bubble's quoted-reply tap (kind 17): hands the quoted message's id on, to jump to it. */
class ReplyAction(val replyTo: ReplyToDto, val kind: Int, val onReplyTap: ((String) -> Unit)?) : () -> Unit {
    override fun invoke() {
        val id = replyTo.id ?: return
        onReplyTap?.invoke(id.toString())
    }
}

package app.chat2

import app.chat3.b0_2
import jj.i0_2
import jj.n0_2
import jj.y0
import app.chat.ConversationUpdateCoroutine
import lj.c_2
import lj.m_2

class ToastController {
    val scope: c_2 = b0_2.a(pg.a_2.S(b0_2.c(), m_2.a.q))
    var nextMessageId = 1L
    val messagesState: y0<List<AppToast>> = n0_2.c(emptyList())
    val messages: i0_2<List<AppToast>> = i0_2(messagesState)

    /**
     * The text is trimmed first. Empty or whitespace-only text adds nothing and takes no id.
     */
    fun addMessage(message: String, type: MessageType) {
        val cleanMessage = message.trim()
        if (cleanMessage.length == 0) {
            return
        }
        // The id is taken before the retry loop, so a retry keeps the same id. Ids start at 1.
        val id = nextMessageId
        nextMessageId++
        // Retry until the new toast is appended without a concurrent change
        while (true) {
            val oldValue = messagesState.value
            val newValue = oldValue + AppToast(id, cleanMessage, type)
            if (messagesState.compareAndSet(oldValue, newValue)) {
                break
            }
        }
        // Launched only after the toast is in the list, and given its id.
        b0_2.u(scope, null, null, ConversationUpdateCoroutine(this, id, null, 1), 3)
    }

    fun showSuccess(message: String) {
        addMessage(message, MessageType.SUCCESS)
    }

    fun showError(message: String) {
        addMessage(message, MessageType.ERROR)
    }

    fun showInfo(message: String) {
        addMessage(message, MessageType.INFO)
    }

    /**
     * An id that is not in the list leaves the list unchanged.
     */
    fun removeMessage(id: Long) {
        // Retry until the toast is removed without a concurrent change
        while (true) {
            val oldValue = messagesState.value
            val newValue = oldValue.filter { it.id != id }
            if (messagesState.compareAndSet(oldValue, newValue)) {
                break
            }
        }
    }
}

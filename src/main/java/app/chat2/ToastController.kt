package app.chat2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class ToastController {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var nextMessageId = 1L
    val messagesState: MutableStateFlow<List<AppToast>> = MutableStateFlow(emptyList())
    val messages: StateFlow<List<AppToast>> = messagesState.asStateFlow()

    /**
     * The text is trimmed first. Empty or whitespace-only text adds nothing and takes no id.
     */
    fun addMessage(message: String, type: ToastType) {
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
        // Launched only after the toast is in the list, and given its id; removed after 4 s.
        scope.launch { delay(4_000L); removeMessage(id) }
    }

    fun showSuccess(message: String) {
        addMessage(message, ToastType.SUCCESS)
    }

    fun showError(message: String) {
        addMessage(message, ToastType.ERROR)
    }

    fun showInfo(message: String) {
        addMessage(message, ToastType.INFO)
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

/*
 * Exports a conversation's message history to a user-picked document. One job pages messages
 * through fetchAllMessages, builds the text with ChatExporter, writes it to the Uri and reports
 * the outcome by toast. uiState carries the fetched count and a busy flag while it runs.
 */
package app.chat.ui4

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.auth.MinChatApi
import app.chat2.ToastController
import com.mirafen.data.remote.dto.MessageDto
import app.call.ui.writeMimeText
import app.locale.StringResources
import android.net.Uri
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MessageHistoryViewModel(
    val context: Application,
    private val api: MinChatApi,
    private val toastStore: ToastController
) : AndroidViewModel(context) {

    /**
     * The first value is the number of messages gathered so far and the second is the busy flag.
     * It starts idle at zero.
     */
    val uiState = MutableStateFlow(ChatExportUiState(0, false))
    val uiStateFlow: StateFlow<ChatExportUiState> = uiState.asStateFlow()

    var loadJob: Job? = null

    /**
     * Fetches the whole history, renders it in the chosen format (html, json or txt) and writes it
     * to the picked document; a new export replaces one still running.
     */
    fun exportToHtml(conversationId: Long, chatName: String, chatType: String, format: String, locale: String, uri: Uri) {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            uiState.value = ChatExportUiState(0, true)
            try {
                val messages = fetchAllMessages(conversationId)
                // As in ChatExportJob: the document is built on Default and written on IO.
                val result = withContext(Dispatchers.Default) { ChatExporter.export(conversationId, chatName, chatType, messages, format, locale) }
                withContext(Dispatchers.IO) { writeMimeText(this@MessageHistoryViewModel, uri, result) }
                toastStore.showSuccess(String.format(StringResources.t("Чат экспортирован: %s сообщ."), messages.size))
            } catch (ce: CancellationException) {
                // Rethrowing lets a cancelled export end without showing the error toast.
                throw ce
            } catch (e: Exception) {
                toastStore.showError(StringResources.t("Не удалось экспортировать чат"))
            } finally {
                // This runs on success, failure and cancellation, so the count and the busy flag
                // are reset whichever way the job ends.
                uiState.value = ChatExportUiState(0, false)
            }
        }
    }

    private suspend fun fetchAllMessages(conversationId: Long): List<MessageDto> {
        // Keying by id keeps a message only once when it comes back on two pages.
        val byId = LinkedHashMap<Long, MessageDto>()
        var beforeId: Long? = null

        // Pages backwards through the history, at most 502 requests.
        for (pageIndex in 0 until 502) {
            val page = api.getConversationPage(
                conversationId = conversationId,
                beforeId = beforeId,
                afterId = null,
                peek = if (pageIndex == 0) 1 else null,
                aroundId = null,
                limit = 100
            )

            // When every message on a page has already been seen, pageItems is empty and the check
            // below stops the loop instead of repeating the same request.
            val pageItems = page.messages.filterNot { byId.containsKey(it.id) }
            for (message in pageItems) {
                byId[message.id] = message
            }

            uiState.update {
                ChatExportUiState(byId.size, it.busy)
            }

            // The loop stops at the last page, at a page of repeats only, or at the cap. A page
            // can overshoot the cap: 49,950 stored plus 100 new gives 50,050, which take trims
            // back to 50,000.
            if (!page.hasMore || pageItems.isEmpty() || byId.size >= 50_000) {
                return byId.values.sortedWith(MessageIdComparator(2)).take(50_000)
            }

            // The next request asks for messages before the smallest id just added.
            beforeId = pageItems.minOf { it.id }
        }

        // This is reached only after 502 requests without a stop. Because 500 full pages of new
        // messages already reach the cap, it needs pages that return fewer than 100 new messages.
        return byId.values.sortedWith(MessageIdComparator(1)).take(50_000)
    }
}

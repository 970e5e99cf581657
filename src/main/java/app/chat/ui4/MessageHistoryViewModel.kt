package app.chat.ui4

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.auth.MinChatApi
import app.chat2.ToastController
import app.video.MediaUtils
import com.mirafen.data.remote.dto.MessageDto
import app.chat3.s1_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class MessageHistoryViewModel(
    private val app: Application,
    private val api: MinChatApi,
    private val toastStore: ToastController
) : AndroidViewModel(app) {

    private val _uiState = MutableStateFlow(ChatExportUiState())
    val uiStateFlow: StateFlow<ChatExportUiState> = _uiState.asStateFlow()

    private var loadJob: s1_2? = null

    /**
     * Duplicates across pages collapse by message id, and the map keeps first-seen order until the
     * final sort.
     */
    private suspend fun fetchAllMessages(conversationId: Long): List<MessageDto> {
        val byId = LinkedHashMap<Long, MessageDto>()
        var beforeId: Long? = null

        // Pages backwards through the history, at most 502 requests.
        for (pageIndex in 0 until 502) {
            val page = MediaUtils.insertRecord(
                api = api,
                conversationId = conversationId,
                beforeId = beforeId,
                aroundId = if (pageIndex == 0) 1 else null,
                limit = 100
            )

            // Only ids not seen before count as new, so a page made only of repeats stops the loop
            // below.
            val pageItems = page.messages.filterNot { byId.containsKey(it.id) }
            for (message in pageItems) {
                byId[message.id] = message
            }

            _uiState.update {
                it.copy(loadedMessages = byId.size)
            }

            // Stops when the server reports no more pages, when a page adds nothing new, or once
            // 50,000 messages are held.
            if (!page.hasMore || pageItems.isEmpty() || byId.size >= 50_000) {
                return byId.values.sortedWith(MessageIdComparator(2)).take(50_000)
            }

            // The next request asks for messages before the smallest new id.
            beforeId = pageItems.minOf { it.id }
        }

        return byId.values.sortedWith(MessageIdComparator(1)).take(50_000)
    }
}

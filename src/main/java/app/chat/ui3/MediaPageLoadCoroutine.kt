/*
 * Loads a conversation's media for ChatSearchViewModel from groupRepo in pages of 60 and writes
 * the results into stateFlow. loadMediaPage fetches from offset zero and replaces the media list.
 * loadMoreMedia fetches from the stored offset and appends only items whose ids are not already
 * listed. Both functions share the view model's offset field and ignore a response whose pageIndex
 * no longer matches currentPage. On error, both clear their loading flag, and loadMoreMedia also
 * shows a toast.
 */
package app.chat.ui3

import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationInfoUiState
import app.error.ApiError
import app.error.ApiSuccess
import app.locale.currentLocale
import app.locale.translate as localize
import com.mirafen.data.remote.dto.ConversationMediaPageDto
import kotlinx.coroutines.flow.update

internal suspend fun ChatSearchViewModel.loadMediaPage(query: String?, pageIndex: Int) {
    val safeQuery = query
    val safeGroupId = groupId
    when (val result = groupRepo.getConversationMediaPageWithToken(safeGroupId, safeQuery, 60, 0)) {
        is ApiSuccess -> {
            // A response for a page that is no longer current is dropped without touching the
            // offset or the state.
            if (pageIndex != currentPage) return
            val page = (result.data as ConversationMediaPageDto)
            // With no server offset, the next request starts at 60, the end of this first page.
            offset = page.nextOffset ?: 60
            stateFlow.update {
                it.copy(
                    media = page.media,
                    mediaLoading = false,
                    mediaHasMore = page.hasMore,
                )
            }
        }

        is ApiError -> {
            if (pageIndex != currentPage) return
            stateFlow.update { it.copy(mediaLoading = false) }
        }
    }
}

internal suspend fun ChatSearchViewModel.loadMoreMedia(uiState: ConversationInfoUiState, pageIndex: Int) {
    val nextOffset = offset
    // The filter for the next page comes from the UI state's mediaType, not from a query argument.
    val safeQuery = uiState.mediaType
    val safeGroupId = groupId
    when (val result = groupRepo.getConversationMediaPageWithToken(safeGroupId, safeQuery, 60, nextOffset)) {
        is ApiSuccess -> {
            if (pageIndex != currentPage) return
            val page = (result.data as ConversationMediaPageDto)
            // With no server offset, the offset advances by one page, so 60 becomes 120.
            offset = page.nextOffset ?: (60 + offset)
            stateFlow.update {
                // Drop items that are already in the list
                val existing = it.media.map { item -> item.id }.toSet()
                // The remaining items go after the current list.
                val newItems = page.media.filter { item -> item.id !in existing }
                it.copy(
                    media = it.media + newItems,
                    mediaHasMore = page.hasMore,
                    mediaLoadingMore = false,
                )
            }
        }

        is ApiError -> {
            if (pageIndex != currentPage) return
            // Uses a localized default text when the error carries no message.
            toastController.showError(result.message ?: localize(currentLocale(), "Не удалось загрузить ещё"))
            stateFlow.update { it.copy(mediaLoadingMore = false) }
        }
    }
}

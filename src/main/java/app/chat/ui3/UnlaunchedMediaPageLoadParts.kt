package app.chat.ui3

/*
 * Two file-private helpers of MediaPageLoadCoroutine.kt, moved out with their text unchanged: nothing
 * calls them (private to their file, and no caller there), and they name DownloadItem and
 * ConversationListViewModel.prefetchPage, not in the tree, so this file stays out of the build
 * (build/excluded-sources.txt).
 */
import androidx.compose.foundation.pager.PagerState
import app.chat5.ConversationListViewModel
import com.mirafen.data.remote.dto.ConversationDto

/**
 * An empty list has lastIndex -1; raising it to 0 keeps coerceIn from throwing.
 */
private suspend fun scrollToSelectedPage(pagerState: PagerState, items: List<DownloadItem>, pageIndex: Int) {
    val last = items.lastIndex.coerceAtLeast(0)
    // Out-of-range indexes clamp, e.g. index 9 with 5 items targets page 4.
    val target = pageIndex.coerceIn(0, last)
    if (pagerState.currentPage != target) {
        pagerState.scrollToPage(target)
    }
}

private suspend fun ConversationListViewModel.prefetchConversationPage(conversation: ConversationDto, pageIndex: Int) {
    prefetchPage(conversation, pageIndex)
}


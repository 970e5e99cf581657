/*
 * Renders a horizontal pager over download items, with one page per item. Video items show media
 * content with open, visibility and delete actions. Other items show a progress card. Each page
 * resolves a local URI through the MediaCache and labelState. The callbacks are wrapped in
 * remember, keyed on the values they capture, so they are rebuilt only when those values change.
 */
package app.chat.ui3

import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.emoji.sync.MediaCache
import f1.z0

@Composable
private fun MediaPagerContent(
    items: List<DownloadItem>,
    pagerState: PagerState,
    enabled: Boolean,
    resources: MediaCache,
    progressByKey: MutableState<Map<String, Long>>,
    callbacks: () -> Unit,
    labelState: MutableState<String?>,
    selectedState: MutableState<Long?>,
    dismissState: z0,
) {
    HorizontalPager(state = pagerState) Page@{ page ->
        val item = items[page]
        // Only the page equal to the pager's currentPage is treated as current.
        val isCurrent = page == pagerState.currentPage
        if (item.isVideo) {
            // The file size is looked up in progressByKey by the item's display name, and defaults
            // to 0 when missing.
            showMediaContent(
                item = item,
                uriOrMissing = resolveLocalUri(resources, labelState, item),
                isCurrentPage = isCurrent,
                showControls = enabled,
                resources = resources,
                fileSize = (progressByKey.value[getDisplayName(item)] as Long?) ?: 0L,
                onOpenVideo = remember(progressByKey, item) { { openVideo(item, progressByKey) } },
                onToggleVisibility = remember(isCurrent) { { toggleMediaVisibility(selectedState, isCurrent) } },
                onDelete = remember(item) { { deleteOrHideMedia(item, labelState) } },
            )
        } else {
            // Non-video items use the shared callbacks for toggling, and their delete action
            // dismisses the preview through dismissState.
            showProgressCard(
                uriOrMissing = resolveLocalUri(resources, labelState, item),
                fileName = item.name,
                isCurrentPage = isCurrent,
                onToggleVisibility = callbacks,
                onDelete = remember { { onPreviewDismissed(dismissState) } },
            )
        }
    }
}

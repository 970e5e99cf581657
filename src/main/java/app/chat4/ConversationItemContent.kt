/*
 * Renders the conversation at the given index as a ConversationRow. The row is marked selected
 * when the conversation's id, as a string, is in selectedIds. Remembered selection and open
 * callbacks are passed along with it.
 */
package app.chat4

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.mirafen.data.remote.dto.ConversationDto

@Composable
fun LazyItemScope.ConversationItemContent(
    mode: Int,
    conversations: List<ConversationDto>,
    onClick: (ConversationDto, Set<String>, Int) -> Unit,
    selectedIds: MutableState<Set<String>>,
    selecting: MutableState<Boolean>,
    error: MutableState<Boolean>,
    openTarget: MutableState<Boolean>,
    index: Int,
) {
    var dto = conversations[index]
    // The id is converted to a string because the selection set holds String keys.
    var selected = selectedIds.value.contains(dto.id.toString())
    // Keyed only on dto, so the toggle callback is rebuilt when the item changes but not when mode
    // changes.
    var onSelect = remember(dto) {
        SelectionToggleLambda(
            dto,
            selectedIds,
            selecting,
            mode
        )
    }
    var onOpen = remember(onClick, dto) {
        ConversationOpenLambda(onClick, dto, error, openTarget, mode)
    }
    app.chat4.ConversationRow(dto, selected, onSelect, onOpen)
}

/*
 * Two stateless Compose pieces are defined here: a modal bottom sheet that lists scheduled
 * messages, and an animated picker panel with category tabs above a grid of string entries.
 * Neither keeps state of its own. Selection, the menu flag and the chosen category all live in
 * MutableState holders that the caller passes in and reads back. A tap sends a message or reports
 * an entry straight away, while a long press either fills caller state or calls a separate
 * callback.
 */
package app.linkpreview

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.locale.currentLanguage
import app.locale.StringResources.localized
import com.mirafen.data.remote.dto.ScheduledMessageDto as ScheduledMessage
import app.locale.translate

/**
 * Tapping a row calls onSend at once. A long press writes selectedMessage before it sets
 * menuExpanded, so any menu driven by that flag already finds its message in place. onClose runs
 * when the sheet is dismissed by swipe or by a tap outside it.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ScheduledMessagesContent(
    messages: List<ScheduledMessage>,
    chatId: String,
    onSend: (ScheduledMessage) -> Unit,
    selectedMessage: MutableState<ScheduledMessage?>,
    menuExpanded: MutableState<Boolean>,
    onClose: () -> Unit
) {
    ModalBottomSheet(onDismissRequest = onClose) {
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            Text(
                text = localized("Отложенные сообщения"),
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            // The placeholder does not replace the list. With an empty list the LazyColumn below
            // still composes, just with no rows, so the sheet shows the title, the placeholder and
            // the spacer.
            if (messages.isEmpty()) {
                Text(
                    localized("Пока пусто"),
                    modifier = Modifier.padding(20.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
            // Capping the height at 480.dp makes a long list scroll inside the sheet instead of
            // stretching the sheet to full height.
            LazyColumn(modifier = Modifier.heightIn(max = 480.dp)) {
                items(messages) { message ->
                    ListItem(
                        headlineContent = { Text(message.content, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                        modifier = Modifier.combinedClickable(
                            onClick = { onSend(message) },
                            onLongClick = {
                                selectedMessage.value = message
                                menuExpanded.value = true
                            }
                        )
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}

/**
 * The tabs only write selectedCategory, but the grid draws the category parameter. For a tab tap
 * to change the grid, the caller must pass selectedCategory.value as category.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PickerPanel(
    visible: Boolean,
    categories: List<PickerCategory>,
    category: PickerCategory,
    onItemClick: (String) -> Unit,
    onItemLongClick: (String) -> Unit,
    selectedCategory: MutableState<PickerCategory>
) {
    // The panel's content is composed only while visible is true, plus the time its exit animation
    // runs. The divider, tabs and grid all appear and disappear together.
    AnimatedVisibility(visible = visible) {
        Column {
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                color = MaterialTheme.colorScheme.outline.copy(alpha = 0.35f)
            )
            // Emptiness is judged by the category list, not by category.items. A category with no
            // items gives an empty grid and no placeholder.
            if (categories.isEmpty()) {
                Text(
                    translate(currentLanguage(), "Пока пусто"),
                    modifier = Modifier.padding(16.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            } else {
                // Category tabs, scrollable horizontally
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(rememberScrollState())
                        .padding(horizontal = 2.dp)
                ) {
                    // Tabs appear in list order, with one button per category. Duplicate
                    // categories produce duplicate tabs that set the same value.
                    for (item in categories) {
                        TextButton(onClick = { selectedCategory.value = item }) {
                            Text(item.title)
                        }
                    }
                }
                // Eight fixed columns split the width after padding, so 20 entries lay out as
                // three rows (8, 8 and 4). Capping the height at 200.dp makes further rows scroll
                // within the grid.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(8),
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 200.dp)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    contentPadding = PaddingValues(6.dp),
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Each entry string is both the visible text and the value handed to
                    // onItemClick on a tap or to onItemLongClick on a long press.
                    items(category.items) { entry ->
                        Text(
                            entry,
                            modifier = Modifier.combinedClickable(
                                onClick = { onItemClick(entry) },
                                onLongClick = { onItemLongClick(entry) }
                            )
                        )
                    }
                }
            }
        }
    }
}

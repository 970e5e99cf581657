/*
 * Fills a sheet column with a title, then a four-column grid of string items or a single button,
 * then five fixed action rows. Each action row calls onSelect first and then its own callback. A
 * grid tap passes the tapped string to onDismiss and then calls onSelect. The items state is only
 * read here, so the grid redraws when the caller replaces the list.
 */
package app.chat4

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.locale.StringResources as LocalizedText

@Composable
fun ColumnScope.ModalSheetContent(
    isSearchable: Boolean,
    onDismiss: (String) -> Unit,
    onSelect: () -> Unit,
    onShare: () -> Unit,
    onDelete: () -> Unit,
    onForward: () -> Unit,
    onPin: () -> Unit,
    onMute: () -> Unit,
    onArchive: () -> Unit,
    items: MutableState<List<String>>
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp).padding(bottom = 24.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(LocalizedText.localized("Вложение"), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp))
        // The grid appears only when isSearchable is true and items is non-empty. When
        // isSearchable is true and the list is empty, neither the grid nor the button is shown.
        if (isSearchable && items.value.isNotEmpty()) {
            // The fixed 220dp height gives the lazy grid a bounded size inside the column, so more
            // than a few rows scroll inside the grid rather than stretching the sheet.
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxWidth().height(220.dp),
                contentPadding = PaddingValues(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) { items(items.value) { item -> Text(item, modifier = Modifier.clickable { onDismiss(item); onSelect() }) } }
        } else if (!isSearchable) {
            // When isSearchable is false, this button calls onShare directly and does not call
            // onSelect first.
            TextButton(onClick = onShare) { Text("Выбрать") }
        }
        // This row and the four below are shown in every branch above. In each of them, onSelect
        // runs before the row's own callback, so anything onSelect changes is already in place
        // when that callback runs.
        ListItem(headlineContent = { Text("Поделиться во всех чатах") }, supportingContent = { Text("Отправить во все ваши чаты") }, modifier = Modifier.clickable { onSelect(); onDelete() })
        ListItem(headlineContent = { Text("Переслать в открытые чаты") }, supportingContent = { Text("Выбрать чаты для пересылки") }, modifier = Modifier.clickable { onSelect(); onForward() })
        ListItem(headlineContent = { Text("Закрепить") }, supportingContent = { Text("Показывать вверху чата") }, modifier = Modifier.clickable { onSelect(); onPin() })
        ListItem(headlineContent = { Text("Отключить уведомления") }, supportingContent = { Text("Не присылать оповещения") }, modifier = Modifier.clickable { onSelect(); onMute() })
        ListItem(headlineContent = { Text("Архив") }, supportingContent = { Text("Скрыть из списка чатов") }, modifier = Modifier.clickable { onSelect(); onArchive() })
    }
}

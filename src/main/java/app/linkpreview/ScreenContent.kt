/*
 * Builds a panel with a horizontally scrolling row of category buttons and a close button. Below
 * the row sits either a hint text or an 8-column grid filled by emojiGridContent. A tapped
 * category is written into sendCommand, so the choice leaves through that shared state rather than
 * through a callback. onAction handles the close button. The other parameters pass unchanged to
 * emojiGridContent.
 */
package app.linkpreview

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import localization.currentLanguage
import localization.localized

// Панель с прокручиваемыми категориями и сеткой эмодзи; без выбранного набора показывает подсказку.
fun screenContent(
    showEmptyHint: Boolean,
    selection: ScheduledMessage?,
    onItemClick: (Any) -> Unit,
    onItemLongClick: (Any) -> Unit,
    item: ScheduledMessage?,
    event: CallEndedEvent,
    onDismiss: (Any) -> Unit,
    items: ArrayList<String>,
    onAction: () -> Unit,
    sendCommand: MutableState<Any?>
): @Composable () -> Unit = {
  Column(modifier = Modifier.fillMaxWidth()) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
      for (category in items) {
        // Whatever observes sendCommand receives the category string itself as the new value.
        TextButton(onClick = { sendCommand.value = category }) {
          Text(text = category)
        }
      }
      Spacer(modifier = Modifier.weight(1f))
      TextButton(onClick = onAction) {
        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
      }
    }
    // The hint appears only when hinting is enabled and nothing is selected. Otherwise the grid is
    // drawn, even with a null selection when showEmptyHint is false.
    if (showEmptyHint && selection == null) {
      Text(
          text = localized(currentLanguage(), "Пока пусто"),
          modifier = Modifier.padding(16.dp),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall
      )
    } else {
      // The grid has eight fixed columns and is capped at 220dp high, so the panel does not grow
      // with the item count. Items beyond that height scroll inside the grid.
      LazyVerticalGrid(
          columns = GridCells.Fixed(8),
          modifier = Modifier
              .fillMaxWidth()
              .heightIn(max = 220.dp)
              .padding(horizontal = 8.dp, vertical = 4.dp),
          contentPadding = PaddingValues(8.dp),
          verticalArrangement = Arrangement.spacedBy(2.dp),
          horizontalArrangement = Arrangement.spacedBy(2.dp)
      ) {
        // All grid items come from emojiGridContent, which receives this panel's flags and
        // callbacks unchanged.
        emojiGridContent(showEmptyHint, selection, item, event, onItemClick, onItemLongClick, onDismiss)
      }
    }
  }
}

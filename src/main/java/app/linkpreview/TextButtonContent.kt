/*
 * Draws the inside of a text button for one option. Kind 0 shows the localized option, in the
 * primary color when the option equals the selected value and in onSurfaceVariant otherwise. Any
 * other kind shows a selector icon, an 8 dp gap and a label built by selectionLabel from the
 * selected value and the option.
 */
package app.linkpreview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.locale.localized
import app.text.selectionLabel
import app.ui.icons.SelectorIcon

@Composable
fun RowScope.TextButtonContent(option: String, selected: MutableState<String>, kind: Int) {
    when (kind) {
        0 -> {
            // The check against the selected value uses the raw option, not the translated text,
            // so translation never changes which option is highlighted.
            val text = localized(option)
            Text(
                text = text,
                color = if (option == selected.value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        else -> {
            Icon(SelectorIcon.get(), null, Modifier.size(18.dp))
            Spacer(Modifier.size(8.dp))
            Text(text = selectionLabel(selected.value, option))
        }
    }
}

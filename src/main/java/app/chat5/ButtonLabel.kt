/*
 * Renders a full-width text label whose color is the theme's error color when highlighted and
 * onSurface otherwise.
 */
package app.chat5

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ButtonLabel(private val highlighted: Boolean, private val text: String) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The rowScope argument is not read, so the label lays out the same in any row.
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = if (highlighted) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
        )
    }
}

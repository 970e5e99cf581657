/*
 * Builds the inside of a chip row from an integer kind, choosing an icon or progress spinner and a
 * translated label, with every part tinted by the given color. Kinds 0 to 4 each have their own
 * layout, and any other value draws the same label as kind 2.
 */
package app.linkpreview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.icons.DownloadIcon
import app.icons.PlayIcon
import app.locale.Translator
import app.locale.localized

@Composable
fun RowScope.ChipContent(kind: Int, color: Color) {
    // Kind is a plain Int, so a value outside 0 to 4 still draws something instead of leaving the
    // row empty.
    when (kind) {
        0 -> {
            Icon(DownloadIcon.get(), null, Modifier.size(14.dp), tint = color)
            Text(
                text = Translator.translate(Translator.currentLanguage(), "Скачать видео"),
                color = color,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        1 -> {
            // The spinner uses the same 14 dp box as the icons, so the label stays in the same
            // place when the chip changes from kind 0 to kind 1.
            CircularProgressIndicator(modifier = Modifier.size(14.dp), color = color, strokeWidth = 2.dp)
            Text(
                text = Translator.translate(Translator.currentLanguage(), "Скачивается…"),
                color = color,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        // Kind 2 shows a label with no icon, so the chip is narrower than in kinds 0 and 1.
        2 -> {
            Text(
                text = Translator.translate(Translator.currentLanguage(), "Повторить"),
                color = color,
                style = MaterialTheme.typography.labelMedium,
            )
        }
        3 -> {
            Icon(PlayIcon.get(), null, Modifier.size(14.dp), tint = color)
            // Only this label goes through localized, while the other kinds call
            // Translator.translate with the current language directly.
            Text(text = localized("Смотреть"), color = color, style = MaterialTheme.typography.labelMedium)
        }
        // Kind 4 draws only the icon. The icon has no content description, so screen readers get
        // no text for this chip.
        4 -> {
            Icon(DownloadIcon.get(), null, Modifier.size(14.dp), tint = color)
        }
        else -> {
            Text(
                text = Translator.translate(Translator.currentLanguage(), "Повторить"),
                color = color,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

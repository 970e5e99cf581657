/*
 * Chooses a button label by variant, and isMember switches each variant between two texts. An
 * instance is passed where a RowScope content lambda is expected, so it fills a button's content
 * slot.
 */
package app.chat5

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.locale.localizedString

internal class ButtonLabelContent(
    val variant: Int,
    val isMember: Boolean,
) : @Composable (RowScope) -> Unit {
  @Composable
  override fun invoke(scope: RowScope) {
      // Variants 2 and 4 give the same pair of labels. Any value other than 0 to 5, negatives
      // included, falls to the else branch, whose label is cut to one line.
      when (variant) {
         0 -> Text(
            if (isMember) localizedString("Вступить") else localizedString("Подписаться")
         )
         // The member text here is a literal ellipsis that does not go through localizedString.
         1 -> Text(
            if (isMember) "…" else localizedString("Добавить")
         )
         2 -> Text(
            if (isMember) localizedString("Загрузка…") else localizedString("Показать ещё")
         )
         3 -> Text(
            if (isMember) localizedString("Скрыть QR") else "QR"
         )
         4 -> Text(
            if (isMember) localizedString("Загрузка…") else localizedString("Показать ещё")
         )
         5 -> Text(
            if (isMember) localizedString("Создание…") else localizedString("Создать код приглашения")
         )
         else -> Text(
            if (isMember) localizedString("Обновление…") else localizedString("Обновить код"),
            maxLines = 1
         )
      }
   }
}

/*
 * Holds a fixed set of composable content lambdas that render dialog button labels, list section
 * headers and a loading row. Every lambda lives in the companion object, so it is built once and
 * the same instance goes to each caller. Most take RowScope as receiver to fit a Material button's
 * content slot, while those taking LazyItemScope are emitted as items of a lazy list. Text is
 * fetched inside each lambda body, so localize and the theme are read each time the lambda
 * composes, not when it is created.
 */
package app.chat4

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.filled.Close
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.locale.localize
import com.mirafen.R

// Shared content lambdas for dialog buttons and list items.
class DialogButtons {

        /**
         * Keeping the lambdas as companion vals gives callers a stable reference across
         * recompositions instead of a fresh lambda at every call site.
         */
        companion object {
            val showRecentPhotos: @Composable RowScope.() -> Unit = { Text(localize("Показать недавние фото")) }
            val join: @Composable RowScope.() -> Unit = { Text(localize("Присоединиться")) }
            // Loading indicator shown as a list item.
            val listItemColumn: @Composable LazyItemScope.() -> Unit = {
                Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                    // The box spans the full row width with 8dp padding on each side and centers a
                    // 20dp spinner, so the row is 20 + 8 + 8 = 36dp tall.
                    CircularProgressIndicator(Modifier.size(20.dp))
                }
            }
            val close: @Composable RowScope.() -> Unit = { Text(localize("Закрыть")) }
            /**
             * Unlike the button labels, this takes no receiver, so it fits an icon slot; the
             * localized text is the icon's content description for accessibility, not visible
             * text.
             */
            val clearSelection: @Composable () -> Unit = { androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Filled.Close, localize("Снять выбор")) }
            val unpin: @Composable RowScope.() -> Unit = { Text(localize("Снять")) }
            val addSet: @Composable RowScope.() -> Unit = { Text(localize("Добавить набор")) }
            val leave: @Composable RowScope.() -> Unit = { Text(localize("Выйти")) }
            val cancel: @Composable RowScope.() -> Unit = { Text(localize("Отмена")) }
            val send: @Composable RowScope.() -> Unit = { Text(localize("Отправить")) }
            val cancelAlt: @Composable RowScope.() -> Unit = { Text(localize("Отмена")) }
            /**
             * The plus prefix is joined after localization, so only the words pass through
             * localize and the prefix appears unchanged in every language.
             */
            val addOption: @Composable RowScope.() -> Unit = { Text("+ " + localize("Добавить вариант")) }
            val sendSecond: @Composable RowScope.() -> Unit = { Text(localize("Отправить")) }
            val cancelThird: @Composable RowScope.() -> Unit = { Text(localize("Отмена")) }
            val deleteForEveryone: @Composable RowScope.() -> Unit = { Text(localize("Удалить у всех")) }
            val deleteForSelf: @Composable RowScope.() -> Unit = { Text(localize("Удалить у себя")) }
            val cancelFourth: @Composable RowScope.() -> Unit = { Text(localize("Отмена")) }
            val unpinMessage: @Composable RowScope.() -> Unit = { Text(localize("Открепить")) }
            /**
             * Unlike the other labels, this one comes from an Android string resource via
             * stringResource rather than from localize.
             */
            val searchFurther: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.search_further)) }
            // Section header of a list.
            val recentChats: @Composable LazyItemScope.() -> Unit = {
                Text(
                    localize("Недавние"),
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            /**
             * Uses the same padding, color and typography as recentChats, so a change to header
             * styling has to be made in both.
             */
            val allChats: @Composable LazyItemScope.() -> Unit = {
                Text(
                    localize("Все чаты"),
                    modifier = Modifier.padding(vertical = 4.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            val cancelFifth: @Composable RowScope.() -> Unit = { Text(localize("Отмена")) }
            val forward: @Composable RowScope.() -> Unit = { Text(localize("Переслать")) }
            val here: @Composable RowScope.() -> Unit = { Text(localize("Сюда")) }
            val sendNow: @Composable RowScope.() -> Unit = { Text(localize("Отправить сейчас")) }
            val edit: @Composable RowScope.() -> Unit = { Text(localize("Изменить")) }
            /**
             * Both this lambda and cancelSixth draw their label in the theme's error color, unlike
             * the plain cancel variants.
             */
            val cancelWithColor: @Composable RowScope.() -> Unit = {
                Text(localize("Отменить"), color = MaterialTheme.colorScheme.error)
            }
            val cancelSixth: @Composable RowScope.() -> Unit = {
                Text(localize("Отменить"), color = MaterialTheme.colorScheme.error)
            }
            val back: @Composable RowScope.() -> Unit = { Text(localize("Назад")) }
            val save: @Composable RowScope.() -> Unit = { Text(localize("Сохранить")) }
            /**
             * cancel and its numbered, alternate and default variants render identical text; they
             * are separate instances, so callers can use any of them interchangeably.
             */
            val cancelDefault: @Composable RowScope.() -> Unit = { Text(localize("Отмена")) }
        }
}

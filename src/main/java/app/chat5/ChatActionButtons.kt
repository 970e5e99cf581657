/*
 * Holds Compose content lambdas for chat screen buttons, a list section title and the empty chat
 * list message. Each one is a stored value rather than a function, so a single lambda instance is
 * created with the object and then handed to button or list slots wherever it is needed. Most
 * entries read their text through StringResources.localized while composing, so the label follows
 * the language in effect at that moment. The refresh and reset entries resolve their text through
 * other calls instead.
 */
package app.chat5

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.archive.archiveIcon
import app.locale.StringResolver
import app.locale.StringResources

import kotlin.Unit

internal object ChatActionButtons {
    /**
     * The RowScope receiver matches the content slot of Material buttons, so this lambda can be
     * passed straight in as a button's content.
     */
    @JvmField internal val closeButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Закрыть"))
    }
    @JvmField internal val subscribeButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Подписаться"))
    }
    /**
     * The LazyItemScope receiver means this lambda is meant to be used as a lazy list item, here a
     * small section header.
     */
    @JvmField internal val messagesTitle: (@Composable LazyItemScope.() -> Unit) = {
        androidx.compose.material3.Text(
            text = StringResources.localized("Сообщения"),
            modifier = androidx.compose.ui.Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
    @JvmField internal val showMoreButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Показать ещё"))
    }
    @JvmField internal val createButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Создать"))
    }
    @JvmField internal val cancelButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Отмена"))
    }
    @JvmField internal val saveButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Сохранить"))
    }
    /**
     * This uses the same text key as cancelButton but is a separate instance, so dialog labels can
     * change without touching other screens.
     */
    @JvmField internal val cancelDialogButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Отмена"))
    }
    @JvmField internal val closeDialogButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Закрыть"))
    }
    @JvmField internal val retryButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Повторить"))
    }
    @JvmField internal val resetSearchButton: (@Composable RowScope.() -> Unit) = {
        Text(StringResources.localized("Сбросить поиск"))
    }
    /**
     * Everything is centered across the full list width, so the icon and both lines of text line
     * up on one vertical axis.
     */
    @JvmField internal val emptyChatsMessage: (@Composable LazyItemScope.() -> Unit) = {

        androidx.compose.foundation.layout.Column(
            modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The null contentDescription marks the icon as decorative, so screen readers skip it.
            androidx.compose.material3.Icon(
                imageVector = archiveIcon,
                contentDescription = null,
                modifier = androidx.compose.ui.Modifier.size(48.dp),
                tint = MaterialTheme.colorScheme.primary
            )
            androidx.compose.material3.Text(
                text = StringResources.localized("Пока нет бесед"),
                modifier = androidx.compose.ui.Modifier.padding(top = 8.dp),
                style = MaterialTheme.typography.titleMedium,
            )
            androidx.compose.material3.Text(
                text = StringResources.localized("Создайте чат или загляните в каналы"),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
    }
    /**
     * The label keeps its leading space so it sits apart from the 16 dp icon. The text is resolved
     * with StringResolver against the current language rather than through
     * StringResources.localized.
     */
    @JvmField internal val refreshButton: (@Composable RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
        )

        StringResources.LocalLanguage
        Text(StringResolver.translate(StringResolver.currentLanguage(), " Обновить"))
    }
    /**
     * Both variants of the label are passed inline to StringResources.pick rather than looked up
     * by key.
     */
    @JvmField internal val resetButton: (@Composable RowScope.() -> Unit) = {
        Text(
            StringResources.pick("Сбросить", "Reset", null),
        )
    }

}

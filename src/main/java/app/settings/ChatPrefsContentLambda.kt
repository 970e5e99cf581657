package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.chat.ui2.MultiRunner

@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
@Composable
internal fun ChatPrefsContentLambda(
    viewModel: PrivacySettingsViewModel,
    uiState: State<PrivacySettingsUiState>,
    kind: Int,
    padding: PaddingValues,
) {
    // kind picks what is drawn. 0 emits only the auto-delete chips and must be called inside a
    // FlowRow. Any other value draws the whole scrolling screen, which calls this function again
    // with 0 for the chip row.
    when (kind) {
        0 -> {
            // Чипы выбора срока автоудаления (содержимое FlowRow).
            for (option in DeviceSessionScreens.sessionLifetimeOptions) {
                // Each option pairs the stored auto-delete value with its chip label. These casts
                // throw if a pair holds other types.
                val value = option.first as Int
                val label = option.second as String
                // A chip is selected only when its value equals autoDelete. If no option matches,
                // no chip shows as selected.
                val selected = uiState.value.autoDelete == value
                // Keyed on viewModel and value, so each chip keeps one click handler across
                // recompositions.
                val onClick = remember(viewModel, value) { MultiRunner(viewModel, value, 3) }
                FilterChip(
                    selected = selected,
                    onClick = onClick,
                    label = { Text(label) },
                )
            }
        }
        else -> {
            // The outer padding applies the passed insets outside the scroll, so they stay fixed.
            // The inner 16.dp padding scrolls with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // The loading text is added above the rest, and the rows below still render while
                // loading.
                if (uiState.value.loading) {
                    Text(
                        text = StringResources.localized("Загрузка…"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                    )
                }
                DeviceSessionScreens.PrivacyHeader(uiState.value, viewModel)

                AppLockScreen(null)

                for (entry in DeviceSessionScreens.privacyKeyLabels) {
                    val key = entry.first as String
                    DeviceSessionScreens.PrivacyKeyRow(
                        key,
                        StringResources.localized(entry.second as String),
                        uiState.value,
                        viewModel,
                    )
                    // Only these four keys get a hint under their row. Every other key gets none.
                    val description: String? = if (key == "inputPrivacyKeyStatusTimestamp") {
                        StringResources.localizedWithEnglish(
                            "Если скрыть своё время, вы тоже не увидите точное время других — только «недавно», «на этой неделе». Контакты — люди, с которыми у вас есть личный чат.",
                            "If you hide your last seen, you won't see other people's exact time either — only “recently” or “within a week”. Contacts are people you have a private chat with.",
                        )
                    } else if (key == "inputPrivacyKeyVoiceMessages") {
                        StringResources.localized("Кому нельзя — не смогут отправить вам голосовое или видеокружок в личном чате.")
                    } else if (key == "inputPrivacyKeyAddedByPhone") {
                        StringResources.localized("Поиск по полному номеру телефона. Если запрещено — по номеру вас не найдут.")
                    } else if (key == "inputPrivacyKeyProfilePhoto") {
                        StringResources.localized("Тем, кому фото недоступно, показываются инициалы.")
                    } else {
                        null
                    }
                    if (description != null) {
                        Text(
                            text = description,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                Text(
                    text = StringResources.localized("Автоудаление по умолчанию"),
                    fontWeight = FontWeight.s,
                )
                Text(
                    text = StringResources.localized("Для чатов, где вы можете менять правила"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // With kind 0 this call uses only viewModel and uiState to emit chips into
                    // this FlowRow. padding is ignored in that branch.
                    ChatPrefsContentLambda(viewModel, uiState, 0, padding)
                }
                DeviceSessionScreens.showBlockedUsers(uiState.value, viewModel)
            }
        }
    }
}

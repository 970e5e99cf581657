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
    uiState: State<PrivacyUiState>,
    kind: Int,
    padding: PaddingValues,
) {
    // kind picks what is drawn. 0 emits only the auto-delete chips and must be called inside a
    // FlowRow (the privacy screen's default auto-delete).
    when (kind) {
        0 -> {
            // Чипы выбора срока автоудаления (содержимое FlowRow).
            for (option in sessionLifetimeOptions) {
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
                    onClick = { onClick() },
                    label = { Text(label) },
                )
            }
        }
        // Any other kind (another version's whole privacy body) is in UnlaunchedChatPrefsContentLambdaKinds.kt.
        else -> {}
    }
}

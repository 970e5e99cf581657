package app.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.AuthFlowAction
import app.emoji.sync.ThemeMode
import app.error.ApiError
import app.error.ErrorMapper
import app.locale.StringResolver
import app.locale.StringResources.localized
import kotlinx.coroutines.launch

/**
 * The settings route's screen (ListRouteContent case 0): language, theme, notifications and sound,
 * the links to the invites, privacy, chat, bots and emoji pack screens, the update check and logout.
 * [onLoggedOut] leaves for the login screen once the session is gone.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onInvites: () -> Unit,
    onPrivacy: () -> Unit,
    onChatPrefs: () -> Unit,
    onBots: () -> Unit,
    onEmojiPacks: () -> Unit,
    onLoggedOut: () -> Unit,
    viewModel: SettingsViewModel = hiltViewModel(),
) {
    val state = viewModel.uiState.collectAsState().value
    val scope = rememberCoroutineScope()
    // The logout job sets loggedOut; the screen then leaves once.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(localized("Настройки")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = localized("Назад"))
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            state.user?.let { user ->
                Text(user.name, style = MaterialTheme.typography.titleLarge)
                user.email?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            }

            Text(localized("Язык"), fontWeight = FontWeight.SemiBold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf("ru" to "Русский", "en" to "English").forEach { (code, label) ->
                    FilterChip(
                        selected = state.locale == code,
                        onClick = {
                            // The app switches at once; the profile keeps the choice for the server's texts.
                            StringResolver.applyLocale(code)
                            scope.launch {
                                val result = ErrorMapper.safeCall { AuthFlowAction(viewModel.authRepository, code, 5)() }
                                if (result is ApiError) viewModel.toastStore.showError(result.message)
                            }
                        },
                        label = { Text(label) },
                    )
                }
            }

            Text(localized("Тема"), fontWeight = FontWeight.SemiBold)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                listOf(ThemeMode.LIGHT to "Свет", ThemeMode.DARK to "Тьма", ThemeMode.SYSTEM to "Система").forEach { (mode, label) ->
                    FilterChip(
                        selected = state.themeMode == mode,
                        onClick = { scope.launch { viewModel.settingsStore.setThemeMode(mode) } },
                        label = { Text(localized(label)) },
                    )
                }
            }

            SettingsSwitchRow(localized("Push-уведомления"), state.pushEnabled) { viewModel.togglePush(it) }
            SettingsSwitchRow(localized("Звук в приложении"), state.soundsEnabled) { viewModel.setSoundsEnabled(it) }

            SettingsLink(localized("Приглашения"), onInvites)
            SettingsLink(localized("Приватность"), onPrivacy)
            SettingsLink(localized("Чаты"), onChatPrefs)
            SettingsLink(localized("Мои боты"), onBots)
            SettingsLink(localized("Наборы эмодзи"), onEmojiPacks)

            OutlinedButton(
                onClick = { viewModel.checkForUpdates(true) },
                enabled = !state.checkingUpdate,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(localized("Проверить обновления")) }

            // SettingsSyncLambda case 4 ends the session on the server and wipes the local data.
            OutlinedButton(
                onClick = {
                    viewModel.uiState.value = viewModel.uiState.value.copy(loggingOut = true)
                    scope.launch {
                        SettingsSyncLambda(viewModel, 4).invoke(this)
                        viewModel.uiState.value = viewModel.uiState.value.copy(loggingOut = false, loggedOut = true)
                    }
                },
                enabled = !state.loggingOut,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(localized("Выйти")) }
        }
    }
}

@Composable
private fun SettingsSwitchRow(label: String, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

@Composable
private fun SettingsLink(label: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(label, modifier = Modifier.fillMaxWidth())
    }
}

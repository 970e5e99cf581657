package app.settings

import androidx.compose.foundation.clickable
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
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.AuthFlowAction
import app.emoji.sync.ThemeMode
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import app.settings.actions.LoginActionDispatcher
import app.locale.StringResources.localized
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The settings route's screen (ListRouteContent case 0): the profile, language, theme, notifications and sound,
 * what the system allows (notifications, full-screen calls, background), the links to the invites,
 * privacy, chat, bots and emoji pack screens, the password change, the update check and logout (this
 * device or all).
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
    var confirmLogout by remember { mutableIntStateOf(0) }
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
            state.user?.email?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // The profile: LoginActionDispatcher 15 checks the phone and birthday, then saves
            // (ProfileSaveLambda); the saved user refills the fields.
            ProfileField(localized("Имя"), state.name) { v -> viewModel.uiState.update { it.copy(name = v) } }
            ProfileField(localized("Телефон"), state.phone) { v -> viewModel.uiState.update { it.copy(phone = v) } }
            ProfileField(localized("О себе"), state.about) { v -> viewModel.uiState.update { it.copy(about = v) } }
            Text(localized("День рождения"), fontWeight = FontWeight.SemiBold)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ProfileField(localized("День"), state.birthdayDay, Modifier.weight(1f)) { v -> viewModel.uiState.update { it.copy(birthdayDay = v) } }
                ProfileField(localized("Месяц"), state.birthdayMonth, Modifier.weight(1f)) { v -> viewModel.uiState.update { it.copy(birthdayMonth = v) } }
                ProfileField(localized("Год"), state.birthdayYear, Modifier.weight(1f)) { v -> viewModel.uiState.update { it.copy(birthdayYear = v) } }
            }
            val onSave = remember(viewModel) { LoginActionDispatcher(15, viewModel) }
            Button(onClick = onSave, enabled = state.hasChanges && !state.saving, modifier = Modifier.fillMaxWidth()) {
                Text(localized("Сохранить"))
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

            SettingsSwitchRow(localized("Push-уведомления"), null, state.pushEnabled) { viewModel.togglePush(it) }
            SettingsSwitchRow(localized("Звук в приложении"), localized("Короткий сигнал при новом сообщении"), state.soundsEnabled) {
                viewModel.setSoundsEnabled(it)
            }
            // What the system allows, each opening its system settings page (refreshState reads them).
            SettingsLink(
                localized("Уведомления"),
                localized(if (state.systemNotificationsOk) "Включены" else "Выключены — входящие могут не дойти"),
                remember(viewModel) { LoginActionDispatcher(12, viewModel) },
            )
            SettingsLink(
                localized("Входящие звонки"),
                localized(if (state.fullScreenIntentOk) "Разрешено" else "Выключено"),
                remember(viewModel) { LoginActionDispatcher(13, viewModel) },
            )
            SettingsLink(
                localized("Фон / батарея"),
                localized(if (state.batteryUnrestricted) "Без ограничений" else "Выключено"),
                remember(viewModel) { LoginActionDispatcher(14, viewModel) },
            )

            SettingsLink(localized("Приглашения"), null, onInvites)
            SettingsLink(localized("Приватность"), localized("Кто видит профиль, устройства, вход по QR"), onPrivacy)
            SettingsLink(localized("Чаты"), localized("Быстрые реакции, напоминания"), onChatPrefs)
            SettingsLink(localized("Мои боты"), localized("Создать бота, токен, Bot API"), onBots)
            SettingsLink(localized("Наборы эмодзи"), localized("Создать, залить смайлы, скопировать /e/…"), onEmojiPacks)

            // Google accounts have no password to change; canChangePassword holds the rules.
            if (!state.isViaGoogle) {
                Text(localized("Сменить пароль"), fontWeight = FontWeight.SemiBold)
                PasswordField(localized("Текущий пароль"), state.currentPassword) { v -> viewModel.uiState.update { it.copy(currentPassword = v) } }
                PasswordField(localized("Новый пароль"), state.newPassword) { v -> viewModel.uiState.update { it.copy(newPassword = v) } }
                PasswordField(localized("Повтор нового пароля"), state.newPasswordConfirm) { v -> viewModel.uiState.update { it.copy(newPasswordConfirm = v) } }
                Text(localized("Минимум 8 символов, буквы и цифры"), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                Button(
                    onClick = {
                        val form = viewModel.uiState.value
                        viewModel.uiState.update { it.copy(changingPassword = true) }
                        scope.launch {
                            // The typed passwords are cleared only on success, so an error keeps them for a retry.
                            when (val result = viewModel.authRepository.changePassword(form.currentPassword, form.newPassword, form.newPasswordConfirm)) {
                                is ApiSuccess -> {
                                    viewModel.toastStore.showSuccess(result.data)
                                    viewModel.uiState.update { it.copy(currentPassword = "", newPassword = "", newPasswordConfirm = "", changingPassword = false) }
                                }
                                is ApiError -> {
                                    viewModel.toastStore.showError(result.message)
                                    viewModel.uiState.update { it.copy(changingPassword = false) }
                                }
                            }
                        }
                    },
                    enabled = state.canChangePassword && !state.changingPassword,
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(localized("Сменить пароль")) }
            }

            OutlinedButton(
                onClick = { viewModel.checkForUpdates(true) },
                enabled = !state.checkingUpdate,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(localized("Проверить обновления")) }

            OutlinedButton(onClick = { confirmLogout = 1 }, enabled = !state.loggingOut, modifier = Modifier.fillMaxWidth()) {
                Text(localized("Выйти"))
            }
            TextButton(onClick = { confirmLogout = 2 }, enabled = !state.loggingOut, modifier = Modifier.fillMaxWidth()) {
                Text(localized("Выйти со всех устройств"))
            }
        }
    }
    // 1: this device, 2: every device. Logout ends the session on the server (all of them with 2) and
    // wipes the local data; loggedOut then leaves the screen.
    if (confirmLogout != 0) {
        val all = confirmLogout == 2
        AlertDialog(
            onDismissRequest = { confirmLogout = 0 },
            confirmButton = {
                TextButton(onClick = {
                    confirmLogout = 0
                    viewModel.uiState.update { it.copy(loggingOut = true) }
                    scope.launch {
                        if (all) viewModel.authRepository.logout(true) else SettingsSyncLambda(viewModel, 4).invoke(this)
                        viewModel.uiState.update { it.copy(loggingOut = false, loggedOut = true) }
                    }
                }) { Text(localized(if (all) "Выйти везде" else "Выйти")) }
            },
            dismissButton = { TextButton(onClick = { confirmLogout = 0 }) { Text(localized("Отмена")) } },
            title = { Text(localized(if (all) "Выйти со всех устройств?" else "Выйти из аккаунта?")) },
            text = {
                Text(
                    localized(
                        if (all) "Сессии на других устройствах будут завершены. Потребуется войти заново везде."
                        else "Потребуется снова войти, чтобы продолжить переписку."
                    )
                )
            },
        )
    }
}

@Composable
private fun SettingsSwitchRow(label: String, hint: String?, checked: Boolean, onChange: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Column(modifier = Modifier.weight(1f)) {
            Text(label)
            if (hint != null) {
                Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        Switch(checked = checked, onCheckedChange = onChange)
    }
}

@Composable
private fun SettingsLink(label: String, hint: String?, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 8.dp)) {
        Text(label)
        if (hint != null) {
            Text(hint, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
    }
}

@Composable
private fun PasswordField(label: String, value: String, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
    )
}

@Composable
private fun ProfileField(label: String, value: String, modifier: Modifier = Modifier.fillMaxWidth(), onChange: (String) -> Unit) {
    OutlinedTextField(value = value, onValueChange = onChange, modifier = modifier, label = { Text(label) }, singleLine = true)
}

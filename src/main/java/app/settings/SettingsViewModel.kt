package app.settings

import androidx.lifecycle.viewModelScope
import app.chat.AccountRepository
import app.emoji.sync.AppSettings
import app.emoji.sync.UserSession
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(private val settingsStore: AppSettings, private val currentUserStore: UserSession, private val authRepository: AccountRepository, private val toastStore: app.chat2.ToastController, private val notificationHelper: app.conversation.NotificationHelper, private val clientUpdateChecker: app.chat.UpdateChecker) : androidx.lifecycle.ViewModel() {
    /**
     * Starts with the system theme and "ru"; notification fields are overwritten by refreshState
     * before any loader runs.
     */
    private val _uiState = kotlinx.coroutines.flow.MutableStateFlow(SettingsUiState(app.emoji.sync.ThemeMode.SYSTEM, "ru", null, "", "", "", "", "", "", null, false, true, false, false, false, null, false, true, true, true, "", "", "", false, "", "", "", false, false, "", "", false))
    val uiState: kotlinx.coroutines.flow.StateFlow<SettingsUiState> = _uiState.asStateFlow()

    init {
        // Runs synchronously, before the loaders launch.
        refreshState()
        viewModelScope.launch { observeSettings() }
        viewModelScope.launch { observeCurrentUser() }
        viewModelScope.launch { loadPrivacySettings() }
        viewModelScope.launch { loadStorageUsage() }
        viewModelScope.launch { observeClientUpdates() }
    }

    // Does nothing while a check is already running.
    fun checkForUpdates(manual: Boolean) {
        if (_uiState.value.updateChecking) {
            return
        }
        // Set before launching, so a second call made before the check starts already returns
        // early.
        _uiState.update { it.copy(updateChecking = true) }
        viewModelScope.launch { runUpdateCheck(manual) }
    }

    fun refreshState() {
        _uiState.update {
            // These are read fresh on every call because the user can change them in system
            // settings while the app is running.
            it.copy(desktopNotifications = androidx.core.app.NotificationManagerCompat.from(notificationHelper.appContext).areNotificationsEnabled(), fullScreenIntentOk = notificationHelper.canUseFullScreenIntent(), batteryUnrestricted = notificationHelper.isBatteryOptimizationIgnored())
        }
        // Account settings are reloaded on every refresh, not only from init.
        viewModelScope.launch { loadAccountSettings() }
    }
}

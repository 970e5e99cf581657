package app.settings

import androidx.lifecycle.viewModelScope
import app.chat.AccountRepository
import app.emoji.sync.AppSettings
import app.emoji.sync.UserSession
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SettingsViewModel(val settingsStore: AppSettings, val currentUserStore: UserSession, val authRepository: AccountRepository, val toastStore: app.chat2.ToastController, val notificationHelper: app.conversation.NotificationHelper, val clientUpdateChecker: app.chat.UpdateChecker) : androidx.lifecycle.ViewModel(), LanguageSelectListener {
    /**
     * Starts with the system theme and "ru"; notification fields are overwritten by refreshState
     * before any loader runs.
     */
    private val _uiState = kotlinx.coroutines.flow.MutableStateFlow(SettingsUiState(app.emoji.sync.ThemeMode.SYSTEM, "ru", null, "", "", "", "", "", "", null, false, true, false, false, false, null, false, true, true, true, "", "", "", false, "", "", "", false, false, "", "", false))
    // The settings actions and collectors (StateUpdater, SettingsSyncLambda, ...) write through it.
    val uiState = _uiState
    // Declared before init, whose refreshState sets it.
    private var accountReload: kotlinx.coroutines.Job? = null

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
        if (_uiState.value.checkingUpdate) {
            return
        }
        // Set before launching, so a second call made before the check starts already returns
        // early.
        _uiState.update { it.copy(checkingUpdate = true) }
        viewModelScope.launch { runUpdateCheck(manual) }
    }

    /** The app switches at once; the profile keeps the choice for the server's texts (AuthFlowAction's locale save). */
    override fun onLanguageSelected(code: String) {
        // A profile reload still in flight carries the old language and would apply it over this choice.
        accountReload?.cancel()
        StringResolver.applyLocale(code)
        viewModelScope.launch {
            val result = ErrorMapper.safeCall { app.chat.AuthFlowAction(authRepository, code, 5)() }
            if (result is app.error.ApiError) toastStore.showError(result.message)
        }
    }

    /** The theme is stored in the app's settings (SuspendTask's theme kind); observeSettings shows it. */
    override fun onThemeSelected(mode: app.emoji.sync.ThemeMode) {
        viewModelScope.launch(block = app.chat.ui4.SuspendTask(this, mode, 16))
    }

    fun refreshState() {
        _uiState.update {
            // These are read fresh on every call because the user can change them in system
            // settings while the app is running.
            it.copy(systemNotificationsOk = androidx.core.app.NotificationManagerCompat.from(notificationHelper.appContext).areNotificationsEnabled(), fullScreenIntentOk = notificationHelper.canUseFullScreenIntent(), batteryUnrestricted = notificationHelper.isBatteryOptimizationIgnored())
        }
        // Account settings are reloaded on every refresh, not only from init.
        accountReload?.cancel()
        accountReload = viewModelScope.launch { loadAccountSettings() }
        // Once all three are granted the call-delivery reminder is switched off (SettingsSyncLambda's last kind).
        viewModelScope.launch(block = SettingsSyncLambda(this, 6))
    }


    /**
     * Push on or off is stored on the profile (the settings row's switch). The switch moves at once
     * and moves back if the save fails.
     */
    fun togglePush(enabled: Boolean) {
        val name = _uiState.value.user?.name ?: _uiState.value.name
        _uiState.update { it.copy(pushEnabled = enabled) }
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { app.chat.UpdateProfileCall(authRepository, name, enabled, null, null, null, null)() }) {
                is ApiSuccess -> authRepository.syncUser(result.data)
                is app.error.ApiError -> {
                    _uiState.update { it.copy(pushEnabled = !enabled) }
                    toastStore.showError(result.message)
                }
            }
        }
    }

    /**
     * Logout of every device or of this one (the confirm buttons of the logout dialogs,
     * DismissDialogAction 0 and 2): the session ends and local data is wiped; loggedOut then leaves.
     */
    fun logout(all: Boolean) {
        _uiState.update { it.copy(loggingOut = true) }
        viewModelScope.launch {
            if (all) authRepository.logout(true) else SettingsSyncLambda(this@SettingsViewModel, 4).invoke(this)
            _uiState.update { it.copy(loggingOut = false, loggedOut = true) }
        }
    }

    /** In-app sound (the settings row's switch); the stored value comes back through observeSettings. */
    fun setSoundsEnabled(enabled: Boolean) {
        viewModelScope.launch { settingsStore.setSoundsEnabled(enabled) }
    }

    /** Theme, language and in-app sound, folded into the state (StateUpdater kinds 0, 1, 2). */
    private suspend fun observeSettings() = coroutineScope {
        launch { settingsStore.themeFlow.map { app.emoji.sync.ThemeMode.valueOf(it.uppercase()) }.collect(StateUpdater(this@SettingsViewModel, 0)) }
        launch { StringResolver.language.collect(StateUpdater(this@SettingsViewModel, 1)) }
        launch { settingsStore.soundsEnabledFlow.collect(StateUpdater(this@SettingsViewModel, 2)) }
    }

    /** The signed-in user fills the profile fields and the push switch (StateUpdater's user kind). */
    private suspend fun observeCurrentUser() {
        currentUserStore.currentUserFlow.collect(StateUpdater(this, 3))
    }

    // The settings state holds no privacy fields (the privacy screen has its own view model), so
    // there is nothing to load here.
    private suspend fun loadPrivacySettings() {}

    // Nothing in the state or on the screen shows storage usage, so there is nothing to load.
    private suspend fun loadStorageUsage() {}

    /** Any update check in flight, this screen's or a background one, shows as checking. */
    private suspend fun observeClientUpdates() {
        clientUpdateChecker.stateFlow.collect { update -> _uiState.update { it.copy(checkingUpdate = update.checking) } }
    }

    /** SettingsSyncLambda case 5 holds the check; it always forces one, so manual changes nothing there. */
    private suspend fun runUpdateCheck(manual: Boolean) = coroutineScope {
        SettingsSyncLambda(this@SettingsViewModel, 5).invoke(this)
    }

    /** Reloads the profile from the server; the stored user then reaches the state through observeCurrentUser. */
    private suspend fun loadAccountSettings() {
        val result = ErrorMapper.safeCall { authRepository.api.getUser() }
        // On failure the stored user stays as it is.
        if (result is ApiSuccess) authRepository.syncUser(result.data)
    }
}

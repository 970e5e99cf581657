package app.settings.actions
import app.chat.ui4.SuspendTask
import app.chat.coroutines.MultiActionSuspendLambda
import app.emoji.EmailChangeViewModel
import app.locale.StringResolver
import app.settings.BotCreateLambda
import app.settings.BotsViewModel
import app.settings.ChatPrefsViewModel
import app.settings.EmailUpdateLambda
import app.settings.LoginFlowLambda
import app.settings.PrivacySettingsViewModel
import app.settings.ProfileSaveLambda
import app.settings.SettingsViewModel
import app.chat.ui.MultiStateCoroutine
import androidx.lifecycle.viewModelScope
import java.time.Year
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/*
 * The kinds of [LoginActionDispatcher] that nothing in this app builds, moved out of
 * LoginActionDispatcher.kt: 3, 4 and 5 (the bots form, whose state here has other fields; BotsViewModel
 * carries those actions itself), 7 and 9 (privacy actions of another version: MultiStateCoroutine and
 * LoginFlowLambda take other arguments here), 11 (refreshCallDelivery, not in this SettingsViewModel),
 * 16 (password change through ProfileSaveLambda case 0, of another version of the settings state). The
 * settings screen builds 12 to 15 and the e-mail change (else), so this file
 * stays out of the build (build/excluded-sources.txt).
 */
internal fun UnlaunchedLoginActionDispatcherKinds(selector: Int, receiver: Any) {
        when (selector) {
            3 -> {
                val receiver = receiver as BotsViewModel
                receiver.botsState.update { it.copy(token = null, tokenFor = null) }
            }

            4 -> {
                val receiver = receiver as BotsViewModel
                val bot = receiver.botsState.value.confirmToken
                if (bot != null) {
                    // The confirmation is cleared before the launch, so a repeated invoke sees
                    // null and does not start a second create.
                    receiver.botsState.update { it.copy(confirmToken = null) }
                    receiver.viewModelScope.launch { BotCreateLambda(receiver, bot, 1) }
                }
            }

            5 -> {
                val receiver = receiver as BotsViewModel
                val bot = receiver.botsState.value.confirmDelete
                if (bot != null) {
                    // The confirmation is cleared before the launch, so a repeated invoke sees
                    // null and does not start a second delete.
                    receiver.botsState.update { it.copy(confirmDelete = null) }
                    receiver.viewModelScope.launch { BotCreateLambda(receiver, bot, 0) }
                }
            }

            7 -> {
                val receiver = receiver as PrivacySettingsViewModel
                // The dialog flag is reset first, so the prompt closes before the coroutine runs.
                receiver.state.update { it.copy(confirmRevokeOthers = false) }
                receiver.viewModelScope.launch { MultiStateCoroutine(receiver, 24) }
            }

            9 -> {
                val receiver = receiver as PrivacySettingsViewModel
                // Nothing is launched when no QR token is held.
                receiver.state.value.qrToken?.let { token ->
                    receiver.viewModelScope.launch { LoginFlowLambda(receiver, token, 0) }
                }
            }
            11 -> (receiver as SettingsViewModel).refreshCallDelivery()
            16 -> {
                val receiver = receiver as SettingsViewModel
                val state = receiver.uiState
                val value = state.value
                // The change starts only when it is allowed and none is already running.
                if (value.canChangePassword && !value.changingPassword) {
                    state.update { it.copy(error = null, changingPassword = true) }
                    receiver.viewModelScope.launch { ProfileSaveLambda(receiver, value, 0) }
                }
            }
        }
}

/*
 * Runs one job for the settings screen, picked by caseIndex. Indexes 0 to 3 collect a flow (theme,
 * language, sound toggle, current user) and hand each value to a StateUpdater with the same index,
 * so these calls suspend for as long as the flow keeps emitting. Index 4 logs out, and index 5
 * checks for a client update. Any other index marks the call-delivery hint as dismissed only when
 * the three permission checks pass.
 */
package app.settings

import androidx.core.app.NotificationManagerCompat
import app.chat.UpdatePolicy
import app.emoji.sync.ThemeMode
import app.locale.StringResolver
import app.locale.StringResources
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

// Background jobs started by SettingsViewModel; caseIndex selects which one runs.
class SettingsSyncLambda(
    private val viewModel: SettingsViewModel,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                // The stored theme string is upper-cased to match the enum constant names, and a
                // value with no matching constant makes valueOf throw.
                viewModel.settingsStore.themeFlow.map { ThemeMode.valueOf(it.uppercase()) }.collect(StateUpdater(viewModel, 0))
            }
            1 -> {
                StringResolver.language.collect(StateUpdater(viewModel, 1))
            }
            2 -> {
                viewModel.settingsStore.soundsEnabledFlow.collect(StateUpdater(viewModel, 2))
            }
            3 -> {
                viewModel.currentUserStore.currentUserFlow.collect(StateUpdater(viewModel, 3))
            }
            4 -> {
                viewModel.authRepository.logout(false)
            }
            5 -> {
                val toast_member = viewModel.toastStore
                val clientUpdateChecker_member = viewModel.clientUpdateChecker
                val status_local = clientUpdateChecker_member.checkForUpdates(force = true)
                // The checking flag is cleared as soon as checkForUpdates returns, whether or not
                // the status carries an error.
                viewModel.uiState.update { it.copy(checkingUpdate = false) }
                if (status_local.lastError != null) {
                    toast_member.showError(StringResources.t("Не удалось проверить обновления"))
                } else {
                    when (status_local.kind) {
                        UpdatePolicy.NONE -> {
                            toast_member.showInfo(StringResources.t("У вас актуальная версия"))
                        }
                        UpdatePolicy.SOFT, UpdatePolicy.FORCE -> {
                            // Soft and forced updates both open the update directly, and other
                            // kinds show nothing.
                            clientUpdateChecker_member.openUpdate()
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                val note = viewModel.notificationHelper
                // Only once every notification-related permission is granted.
                if (NotificationManagerCompat.from(note.context).areNotificationsEnabled() &&
                    note.canUseFullScreenIntent() &&
                    note.isBatteryOptimizationIgnored()
                ) {
                    viewModel.settingsStore.setCallDeliveryHintDismissed(true)
                }
            }
        }
    }
}

/*
 * Applies one boolean setting when invoked with a CoroutineScope, and caseIndex chooses between
 * the consent path and the photo-quality path.
 */
package app.settings

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Saves a boolean setting from the settings screen; caseIndex selects where it is stored.
class ConsentUpdateLambda(
    private val viewModel: SettingsViewModel,
    private val consent: Boolean,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val store_local = viewModel.settingsStore
        when (caseIndex) {
            0 -> {
                viewModel.authRepository.updateConsent(consent)
                // Saving and the dialog are cleared only if updateConsent returns without
                // throwing.
                viewModel.uiState.update { it.copy(saving = false, dialogShown = false) }
            }
            else -> {
                store_local.setPhotoQualityOriginal(consent)
            }
        }
    }
}

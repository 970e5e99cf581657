package privacy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.settings.PrivacySettingsViewModel

/**
 * The privacy route's screen under the name the route body calls: app.settings' PrivacyScreen, given
 * the composer the route body runs in. A null view model lets the screen take its own.
 */
object PrivacyScreenKt {
    @JvmStatic
    fun PrivacyScreen(onBack: ng.a_2, viewModel: PrivacySettingsViewModel?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            if (viewModel != null) {
                app.settings.PrivacyScreen({ onBack() }, viewModel)
            } else {
                app.settings.PrivacyScreen({ onBack() })
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

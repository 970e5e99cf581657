package app.settings.transition

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.ui.graphics.vector.ImageVector
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.settings.SettingsScreen
import app.settings.SettingsViewModel

/** Helpers that AuthTokenStore shares with the settings screens. */
object AppUiUtils {
    /** Beside "Приглашения" in the chat list's create menu. */
    @JvmStatic
    val personAddIcon: ImageVector get() = Icons.Filled.PersonAdd

    /**
     * The token's encrypted preferences, keyed by a master key in the Android keystore; throws
     * where the keystore is unavailable, and AuthTokenStore then keeps the token in plain storage.
     */
    fun createEncryptedPrefs(context: Context): SharedPreferences {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        return EncryptedSharedPreferences.create(
            context,
            "minchat_secure_prefs",
            masterKey,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /**
     * The settings route's screen under the name its route body calls (ListRouteContent case 0),
     * given the composer the route body runs in: back, the invites, privacy, chat preferences, bots
     * and emoji pack screens, then what follows logout. A null view model lets the screen take its own.
     */
    @JvmStatic
    fun ActionsScreen(
        onBack: ng.a_2,
        onInvites: ng.a_2,
        onPrivacy: ng.a_2,
        onChatPrefs: ng.a_2,
        onBots: ng.a_2,
        onEmojiPacks: ng.a_2,
        onLoggedOut: ng.a_2,
        viewModel: SettingsViewModel?,
        composer: f1.p_2,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            if (viewModel != null) {
                SettingsScreen({ onBack() }, { onInvites() }, { onPrivacy() }, { onChatPrefs() }, { onBots() }, { onEmojiPacks() }, { onLoggedOut() }, viewModel)
            } else {
                SettingsScreen({ onBack() }, { onInvites() }, { onPrivacy() }, { onChatPrefs() }, { onBots() }, { onEmojiPacks() }, { onLoggedOut() })
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

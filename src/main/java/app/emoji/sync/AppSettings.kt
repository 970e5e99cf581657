/*
 * Stores a handful of user preferences in the shared settings DataStore. Each setting pairs a
 * suspend setter, which writes its key in one edit transaction, with a Flow mapped from the
 * store's data that supplies a default when the key is absent. Every mapped Flow emits again after
 * any edit to the store, not only after edits to its own key.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class AppSettings(private val context: Context) {

    suspend fun setPhotoQualityOriginal(originalQuality: Boolean) {
        context.dataStore.edit { it[photoQualityOriginalKey] = originalQuality }
    }

    /**
     * Unset reads as false until setPhotoQualityOriginal has run once.
     */
    val photoQualityOriginalFlow: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[photoQualityOriginalKey] ?: false
    }

    /**
     * Gives "dark" when no theme was ever saved.
     */
    val themeFlow: Flow<String> = context.dataStore.data.map { prefs ->
        prefs[themeKey] ?: "dark"
    }

    /** Stored as the lowercase name, the form themeFlow gives back. */
    suspend fun setThemeMode(mode: ThemeMode) {
        context.dataStore.edit { it[themeKey] = mode.name.lowercase() }
    }

    /**
     * Sounds count as enabled until a value is written.
     */
    val soundsEnabledFlow: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[soundsEnabledKey] ?: true
    }

    suspend fun setSoundsEnabled(enabled: Boolean) {
        context.dataStore.edit { it[soundsEnabledKey] = enabled }
    }

    suspend fun setCallDeliveryHintDismissed(dismissed: Boolean) {
        context.dataStore.edit { it[callDeliveryHintDismissedKey] = dismissed }
    }

    val callDeliveryHintDismissedFlow: Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[callDeliveryHintDismissedKey] ?: false
    }

    companion object {
        @JvmField internal val photoQualityOriginalKey = booleanPreferencesKey("photo_quality_original")
        private val themeKey = stringPreferencesKey("theme")
        @JvmField internal val soundsEnabledKey = booleanPreferencesKey("sounds_enabled")
        @JvmField internal val callDeliveryHintDismissedKey = booleanPreferencesKey("call_delivery_hint_dismissed")
    }
}

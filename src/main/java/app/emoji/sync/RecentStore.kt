package app.emoji.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.call.ui.addRecentEntry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Recent entries kept under the preference key `recent` as one NUL-separated string.
 */
class RecentStore(context: Context) {

    private val context = context
    val recents: Flow<List<String>> = context.recentEmojiDataStore.data.map { preferences ->
        splitRecents(preferences[RECENT_KEY])
    }

    /** Moves [emoji] to the end of the recent list (addRecentEntry keeps the last 28). */
    suspend fun recordEmoji(emoji: String) {
        context.recentEmojiDataStore.edit { prefs -> addRecentEntry(prefs, this, emoji) }
    }

    fun decode(value: String?): List<String> = splitRecents(value)

    internal fun splitRecents(value: String?): List<String> {
        return value?.split("\u0000")
            ?.filterNot { it.isBlank() }
            ?: emptyList()
    }

    companion object {
        internal val RECENT_KEY = stringPreferencesKey("recent")
    }
}

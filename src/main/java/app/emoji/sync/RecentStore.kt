package app.emoji.sync

import android.content.Context
import androidx.datastore.preferences.core.stringPreferencesKey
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

    internal fun splitRecents(value: String?): List<String> {
        return value?.split("\u0000")
            ?.filterNot { it.isBlank() }
            ?: emptyList()
    }

    companion object {
        internal val RECENT_KEY = stringPreferencesKey("recent")
    }
}

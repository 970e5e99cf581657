/*
 * Persists the emoji catalog as three JSON strings in a preferences DataStore and mirrors them
 * into a StateFlow. The init block starts a collector on IO that decodes all three keys on every
 * store change. So state stays empty until the first read, and every write below reaches state
 * only through that collector. saveCatalog, setQuickReactions and saveRecentEmojis each overwrite
 * only their own keys, and resolveQuick derives what to show from the three lists.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.EmojiSetDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class EmojiCatalogStore(
    private val context: Context,
    @JvmField internal val json: Json
) {
    @JvmField internal val _state = MutableStateFlow(EmojiCatalog(emptyList(), emptyList(), emptyList()))
    val state: StateFlow<EmojiCatalog> = _state.asStateFlow()

    init {
        // No reference to this scope is kept, so nothing in this class cancels the collection.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            context.emojiCatalogDataStore.data.collect { prefs ->
                _state.value = EmojiCatalog(
                    sets = decodeList(prefs[setsKey], EmojiSetDto.serializer()),
                    recent = decodeList(prefs[recentKey], EmojiCardDto.serializer()),
                    quick = decodeList(prefs[quickKey], EmojiCardDto.serializer())
                )
            }
        }
    }

    suspend fun saveCatalog(sets: List<EmojiSetDto>, recent: List<EmojiCardDto>) {
        // Sets and recent are written in one edit, so the collector sees both change together;
        // quick is left unchanged.
        context.emojiCatalogDataStore.edit { prefs ->
            prefs[setsKey] = json.encodeToString(ListSerializer(EmojiSetDto.serializer()), sets)
            prefs[recentKey] = json.encodeToString(ListSerializer(EmojiCardDto.serializer()), recent)
        }
    }

    /** The client state's quick reactions, which [state] reads as quick. */
    suspend fun setQuickReactions(quick: List<EmojiCardDto>) {
        context.emojiCatalogDataStore.edit { prefs ->
            prefs[quickKey] = json.encodeToString(ListSerializer(EmojiCardDto.serializer()), quick)
        }
    }

    suspend fun saveRecentEmojis(recent: List<EmojiCardDto>) {
        // Drops ids of 0 or less, keeps the first card for each id, then the first eight; e.g. ids
        // 1,2,1,3 become 1,2,3.
        val normalized = recent
            .filter { it.emojiId > 0L }
            .distinctBy { it.emojiId }
            .take(8)
        context.emojiCatalogDataStore.edit { prefs ->
            prefs[recentKey] = json.encodeToString(
                ListSerializer(EmojiCardDto.serializer()),
                normalized
            )
        }
    }

    /**
     * A missing or blank value, or JSON that fails to decode as a list of T, gives an empty list
     * instead of an exception.
     */
    fun <T : Any> decodeList(raw: String?, serializer: KSerializer<T>): List<T> {
        if (raw.isNullOrBlank()) return emptyList()
        return runCatching {
            json.decodeFromString(ListSerializer(serializer), raw)
        }.getOrDefault(emptyList())
    }

    companion object {
        /**
         * Key names shared by every reader and writer of the catalog file; data stored under an
         * old name is no longer read if one changes.
         */
        @JvmField internal val setsKey = stringPreferencesKey("sets")
        @JvmField internal val recentKey = stringPreferencesKey("recent")
        @JvmField internal val quickKey = stringPreferencesKey("quick")

        /**
         * The quick reactions to show: the saved list, or with none saved the default, the first
         * eight distinct cards of the recent ones and then of the sets.
         */
        fun resolveQuick(sets: List<EmojiSetDto>, recent: List<EmojiCardDto>, quick: List<EmojiCardDto>): List<EmojiCardDto> =
            quick.ifEmpty { (recent + sets.flatMap { it.emojis }).filter { it.emojiId > 0L }.distinctBy { it.emojiId }.take(8) }
    }
}

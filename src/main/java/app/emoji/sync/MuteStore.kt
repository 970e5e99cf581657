/*
 * Keeps per-chat mute expiry values, persisted as one JSON object string in the mute DataStore and
 * mirrored into a StateFlow map. A coroutine started at construction collects the store and
 * re-parses the JSON on every change, so mutedUntilMapFlow catches up with writes only when that
 * collector runs. setMutedUntil rewrites the whole JSON inside one edit transaction, and it reads
 * the current value there rather than from the cached map.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import app.settings.transition.FolderIcon
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

class MuteStore(private val context: Context) {
    internal val mutedKey = stringPreferencesKey("muted_until_json")

    private val mutedUntilMap = MutableStateFlow<Map<Long, String>>(emptyMap())
    val mutedUntilMapFlow: StateFlow<Map<Long, String>> = mutedUntilMap.asStateFlow()

    private val pendingMuted = MutableStateFlow<Set<Long>>(emptySet())
    val pendingMutedFlow: StateFlow<Set<Long>> = pendingMuted

    init {
        // Mirrors the persisted chat-id -> muted-until JSON into the in-memory map.
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            context.muteDataStore.data.collect { prefs ->
                mutedUntilMap.value = parse(prefs[mutedKey])
            }
        }
    }

    /**
     * The stored JSON as chat id -> muted-until. Malformed JSON or a non-numeric key stops parsing;
     * entries read before the failure are kept.
     */
    private fun parse(raw: String?): MutableMap<Long, String> {
        val parsed = mutableMapOf<Long, String>()
        raw?.let {
            runCatching {
                val obj = JSONObject(it)
                for (key in obj.keys()) {
                    parsed[key.toLong()] = obj.getString(key)
                }
            }
        }
        return parsed
    }

    /**
     * Reads the cached map, so it reports false before the first collection. A stored value counts
     * only if FolderIcon.isMutedUntilValid accepts it.
     */
    fun isMuted(chatId: Long): Boolean {
        val value = mutedUntilMap.value[chatId] ?: return false
        return FolderIcon.isMutedUntilValid(value)
    }

    suspend fun setMutedUntil(chatId: Long, mutedUntil: String?) {
        context.muteDataStore.edit { prefs ->
            val updated = parse(prefs[mutedKey])
            // A null value or one the validity check rejects removes the chat's entry, so unmuting
            // and invalid input both leave no key behind.
            if (mutedUntil != null && FolderIcon.isMutedUntilValid(mutedUntil)) {
                updated[chatId] = mutedUntil
            } else {
                updated.remove(chatId)
            }
            // JSON object keys must be strings, so chat ids are written as decimal text (42
            // becomes "42") and parse turns them back with toLong.
            prefs[mutedKey] = JSONObject(updated.mapKeys { it.key.toString() }).toString()
        }
    }

}

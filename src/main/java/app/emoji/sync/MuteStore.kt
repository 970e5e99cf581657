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

/**
 * Keeps chat-id to muted-until values in memory, mirrored from the persisted JSON.
 */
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
                val parsed = mutableMapOf<Long, String>()
                // Malformed JSON or a non-numeric key stops parsing; entries read before the
                // failure are kept.
                prefs[mutedKey]?.let { raw ->
                    runCatching {
                        val obj = JSONObject(raw)
                        for (key in obj.keys()) {
                            parsed[key.toLong()] = obj.getString(key)
                        }
                    }
                }
                mutedUntilMap.value = parsed
            }
        }
    }

    /**
     * Stored values that FolderIcon.isMutedUntilValid rejects count as not muted.
     */
    fun isMuted(chatId: Long): Boolean {
        val value = mutedUntilMap.value[chatId] ?: return false
        return FolderIcon.isMutedUntilValid(value)
    }

    /**
     * Null or a rejected value unmutes the chat. The in-memory map changes only when the collector
     * sees the write.
     */
    suspend fun setMutedUntil(chatId: Long, mutedUntil: String?) {
        context.muteDataStore.edit { prefs ->
            val updated = mutableMapOf<Long, String>()
            prefs[mutedKey]?.let { raw ->
                runCatching {
                    val obj = JSONObject(raw)
                    for (key in obj.keys()) {
                        updated[key.toLong()] = obj.getString(key)
                    }
                }
            }
            if (mutedUntil != null && FolderIcon.isMutedUntilValid(mutedUntil)) {
                updated[chatId] = mutedUntil
            } else {
                updated.remove(chatId)
            }
            prefs[mutedKey] = JSONObject(updated.mapKeys { it.key.toString() }).toString()
        }
    }

}

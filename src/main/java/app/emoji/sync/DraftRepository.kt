/*
 * Keeps per-chat message drafts in a preferences DataStore: the text sits under a key named by the
 * chat id, encrypted through LocalEncryptedStore, and its metadata sits under the same id with
 * META_PREFIX as a pipe-separated string. saveDraft and updateDraft write these two halves
 * independently, and getDraftText and loadDraft read them back from the current snapshot. drafts
 * and collectDraftMetas list which chats have them. syncDrafts removes metadata left without text,
 * and encryptPlainDrafts rewrites any text value that does not decrypt, so it can run once a key
 * exists.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.media.LocalEncryptedStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import logging.Log2 as AppLog

class DraftRepository(
    private val context: Context,
    val crypto: LocalEncryptedStore
) {

    // Draft texts are stored under the plain chat id.
    val drafts: Flow<Set<Long>> =
        combine(
            getDraftStore(context).data,
            crypto.unlocked
        ) { prefs, _ ->
            prefs.asMap().keys
                .mapNotNull { it.name.toLongOrNull() }
                .toSet()
        }

    suspend fun saveDraft(chatId: Long, text: String) {
        // Blank text skips encryption and deletes the stored text; a null from encrypt means the
        // store is locked, so the call returns before touching the store.
        val encrypted = if (text.isBlank()) {
            ""
        } else {
            crypto.encrypt(text) ?: run {
                AppLog.w("[localenc] draft not saved: locked")
                return
            }
        }
        getDraftStore(context).edit { prefs ->
            val key = stringPreferencesKey(chatId.toString())
            if (text.isBlank()) {
                prefs.remove(key)
            } else {
                prefs[key] = encrypted
            }
        }
    }

    /**
     * Stored as "timestamp|replyToId|synced", e.g. timestamp 42, reply 7, synced gives "42|7|1"; a
     * null replyToId is written as "null" and reads back as null. Null meta removes the entry.
     */
    suspend fun updateDraft(chatId: Long, meta: MessageMeta?) {
        getDraftStore(context).edit { prefs ->
            if (meta == null) { prefs.remove(stringPreferencesKey(META_PREFIX + chatId)); return@edit }
            prefs[stringPreferencesKey(META_PREFIX + chatId)] = "${meta.timestamp}|${meta.replyToId}|${if (meta.synced) "1" else "0"}"
        }
    }

    suspend fun loadDraft(chatId: Long): MessageMeta? {
        val raw = getDraftStore(context).data.first()[stringPreferencesKey(META_PREFIX + chatId)]
        return parseMeta(raw)
    }

    suspend fun getDraftText(chatId: Long): String {
        // A missing key gives "", and so does a value that fails to decrypt.
        val raw = getDraftStore(context).data.first()[stringPreferencesKey(chatId.toString())] ?: return ""
        return crypto.decrypt(raw) ?: ""
    }

    suspend fun collectDraftMetas(): Map<Long, MessageMeta> {
        val prefs = getDraftStore(context).data.first()
        val result = mutableListOf<Pair<Long, MessageMeta>>()
        for ((key, value) in prefs.asMap()) {
            if (!key.name.startsWith(META_PREFIX)) continue
            // For example, key "meta_12" gives chat 12; a rest that is not a number, such as
            // "meta_x", is skipped.
            val chatId = key.name.removePrefix(META_PREFIX).toLongOrNull() ?: continue
            val meta = parseMeta(value as? String) ?: continue
            result.add(chatId to meta)
        }
        return result.toMap()
    }

    suspend fun syncDrafts() {
        // Failures inside the edit are caught here, so none reaches the caller.
        runCatching {
            getDraftStore(context).edit { prefs ->
                // Drop metadata whose draft text no longer exists.
                val map = prefs.asMap()
                map.keys
                    .filter { it.name.startsWith(META_PREFIX) }
                    .filter { stringPreferencesKey(it.name.removePrefix(META_PREFIX)) !in map }
                    .forEach { prefs.remove(it) }
            }
        }
    }

    suspend fun encryptPlainDrafts(): Boolean {
        if (crypto.key == null) return false
        return runCatching {
            getDraftStore(context).edit { prefs ->
                // Re-store draft texts that are not yet encrypted.
                for ((key, value) in prefs.asMap().toList()) {
                    if (key.name.toLongOrNull() == null) continue
                    val raw = value as? String ?: continue
                    // A value that already decrypts is taken as encrypted and left alone; an
                    // encrypt returning null leaves the plain value as it was.
                    if (raw.isEmpty() || crypto.decrypt(raw) != null) continue
                    crypto.encrypt(raw)?.let { prefs[stringPreferencesKey(key.name)] = it }
                }
            }
            // True once the edit completes; any exception from it becomes false through
            // getOrDefault.
            true
        }.getOrDefault(false)
    }

    companion object {
        private const val META_PREFIX = "meta_"

        // Format: "timestamp|replyToId|synced", synced being "1" or "0".
        fun parseMeta(raw: String?): MessageMeta? {
            // Fewer than three fields gives null and extra fields are ignored; a bad timestamp becomes 0,
            // a bad replyToId null, and any flag but "1" false.
            val parts = raw?.split('|') ?: return null
            if (parts.size < 3) return null
            return MessageMeta(
                timestamp = parts[0].toLongOrNull() ?: 0L,
                replyToId = parts[1].toLongOrNull(),
                synced = parts[2] == "1"
            )
        }
    }
}

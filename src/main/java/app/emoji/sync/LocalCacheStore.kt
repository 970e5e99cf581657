package app.emoji.sync

import com.mirafen.data.local.db.CachedConversationEntity
import com.mirafen.data.local.db.CachedMessagePageEntity
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ConversationDetailDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.ReplyMarkupDto

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import localdb.CacheDao
import logging.Log2 as AppLogger
import messages.normalizeMessages
import app.media.LocalEncryptedStore as LocalCrypto

import java.time.OffsetDateTime

/**
 * Encrypts and decrypts all local cache payloads (conversations, messages) with
 * the master key. Failures are logged and swallowed, including a locked state.
 */
class LocalCacheStore(
    private val cacheDao: CacheDao,
    private val json: Json,
    private val mediaFileCache: MediaCache,
    private val crypto: LocalCrypto
) {
    /**
     * A null result from crypto means no key is loaded. It becomes an exception here so that every
     * caller's catch treats a locked cache like any other failure.
     */
    fun decrypt(s: String?): String =
        crypto.decrypt(s) ?: throw IllegalStateException("local cache locked")

    fun encrypt(s: String?): String =
        crypto.encrypt(s) ?: throw IllegalStateException("local cache locked")

    /**
     * One row that cannot be decrypted or decoded is dropped without a log entry. Only a DAO
     * failure is logged, and it empties the whole list.
     */
    suspend fun loadConversations(): List<ConversationDto> = try {
        cacheDao.getAllConversations().mapNotNull { e ->
            try {
                json.decodeFromString(ConversationDto.serializer(), decrypt(e.json))
            } catch (e: Throwable) {
                null
            }
        }
    } catch (e: Throwable) {
        AppLogger.error("[cache] load conversations failed", e)
        emptyList()
    }

    suspend fun loadPage(conversationId: Long): ConversationPageDto? = try {
        cacheDao.getPage(conversationId)?.toPageDto()
    } catch (e: Throwable) {
        AppLogger.error("[cache] load messages failed", e)
        null
    }

    suspend fun loadAllPages(): List<ConversationPageDto> = try {
        cacheDao.getAllPages().mapNotNull { it.toPageDto() }
    } catch (e: Throwable) {
        AppLogger.error("[cache] load all pages failed", e)
        emptyList()
    }

    /**
     * Returns the stored maxMessageId of a conversation, falling back to the
     * highest cached message id; 0 if nothing is cached or readable.
     */
    suspend fun getMaxServerMessageId(conversationId: Long): Long {
        val page = cacheDao.getPage(conversationId) ?: return 0L
        if (page.maxMessageId > 0L) return page.maxMessageId
        return try {
            json.decodeFromString(ListSerializer(MessageDto.serializer()), decrypt(page.messagesJson))
                .maxOfOrNull { it.id } ?: 0L
        } catch (e: Throwable) {
            0L
        }
    }

    /** Every cached page's conversation with its high-water id, as getMaxServerMessageId reads it. */
    suspend fun getConversationHighWaterMarks(): List<ConversationHighWaterMark> = try {
        cacheDao.getPageConversationIds().map { ConversationHighWaterMark(it, getMaxServerMessageId(it)) }
    } catch (e: Throwable) {
        AppLogger.error("[cache] load high-water marks failed", e)
        emptyList()
    }

    suspend fun saveConversations(list: List<ConversationDto>) {
        try {
            // Every row is encrypted before the replace call. If one encrypt fails, nothing is
            // written and the old set stays. position is the list index, so the caller's order is
            // the stored order.
            cacheDao.replaceConversations(list.mapIndexed { i, dto ->
                CachedConversationEntity(
                    id = dto.id,
                    json = encrypt(json.encodeToString(ConversationDto.serializer(), dto)),
                    position = i
                )
            })
        } catch (e: Throwable) {
            AppLogger.error("[cache] save conversations failed", e)
        }
    }

    /**
     * Persists a page of messages. Preserves maxMessageId to avoid sequence
     * regression.
     */
    suspend fun saveMessages(page: ConversationPageDto) {
        try {
            val prior = cacheDao.getPage(page.conversation.id)
            val maxSeenId = page.messages.maxOfOrNull { it.id } ?: 0L
            // Never lowers the stored max. Example: stored 120 and this page's highest id 95 gives
            // 120.
            val preservedMax = maxOf(prior?.maxMessageId ?: 0L, maxSeenId)
            cacheDao.upsertPage(
                CachedMessagePageEntity(
                    conversationId = page.conversation.id,
                    conversationJson = encrypt(json.encodeToString(ConversationDetailDto.serializer(), page.conversation)),
                    messagesJson = encrypt(
                        json.encodeToString(ListSerializer(MessageDto.serializer()), normalizeMessages(page.messages))
                    ),
                    hasMore = page.hasMore,
                    maxMessageId = preservedMax
                )
            )
        } catch (e: Throwable) {
            AppLogger.error("[cache] save messages failed", e)
        }
    }

    /** Removes a conversation and its cached page; the remaining ones are renumbered. */
    suspend fun deleteConversation(conversationId: Long) {
        // Failures are ignored without logging. The conversation list is rewritten before the page
        // is deleted, so a failed delete leaves an orphan page.
        runCatching {
            val rest = cacheDao.getAllConversations().filter { it.id != conversationId }
            // Renumbers to 0..n-1 so no gap is left where the removed row was.
            cacheDao.replaceConversations(rest.mapIndexed { i, e -> e.copy(position = i) })
            cacheDao.deletePage(conversationId)
        }
    }

    /** Patches the cached message [messageId]; null arguments keep the cached values. */
    suspend fun updateMessage(
        conversationId: Long,
        messageId: Long,
        text: String? = null,
        editedAt: String? = null,
        mentions: List<Long>? = null,
        attachments: List<AttachmentDto>? = null,
        card: MessageCardDto? = null,
        replyMarkup: ReplyMarkupDto? = null,
        clearReplyMarkup: Boolean = false
    ) = mutateMessages(conversationId) { msgs, _ ->
        msgs.map { m ->
            if (m.id != messageId) {
                m
            } else {
                // A null argument cannot clear a field. Only replyMarkup can be cleared, through
                // clearReplyMarkup, which wins over any replyMarkup passed.
                m.copy(
                    content = text ?: m.content,
                    editedAt = editedAt ?: m.editedAt,
                    mentions = mentions ?: m.mentions,
                    attachments = attachments ?: m.attachments,
                    card = card ?: m.card,
                    replyMarkup = if (clearReplyMarkup) null else replyMarkup ?: m.replyMarkup
                )
            }
        }
    }

    /** Removes the messages with the given ids from the cached page. */
    suspend fun removeMessages(conversationId: Long, ids: List<Long>) {
        // An empty list skips the decrypt and re-encrypt round trip.
        if (ids.isEmpty()) return
        mutateMessages(conversationId) { msgs, _ -> msgs.filter { it.id !in ids } }
    }

    /**
     * Rewrites cached messages for a conversation via transform. No-op if nothing
     * is cached. Preserves maxMessageId.
     */
    suspend fun mutateMessages(
        conversationId: Long,
        transform: (List<MessageDto>, CachedMessagePageEntity) -> List<MessageDto>
    ) {
        try {
            val prior = cacheDao.getPage(conversationId) ?: return
            // The transform also receives the stored entity. Its result is normalized before
            // trimming, so the cap applies to the normalized order.
            var messages = normalizeMessages(
                transform(
                    json.decodeFromString(ListSerializer(MessageDto.serializer()), decrypt(prior.messagesJson)), prior
                )
            )
            if (messages.size > MAX_CACHED_MESSAGES) {
                // Keeps the last 150 in that order.
                messages = messages.takeLast(MAX_CACHED_MESSAGES)
            }
            // Taken after trimming but combined with the stored value, so dropping or trimming
            // messages never lowers it. Example: stored 500 and highest remaining 480 gives 500.
            val maxServerId = maxOf(prior.maxMessageId, messages.maxOfOrNull { it.id } ?: 0L)
            cacheDao.upsertPage(
                prior.copy(
                    messagesJson = encrypt(json.encodeToString(ListSerializer(MessageDto.serializer()), messages)),
                    maxMessageId = maxServerId
                )
            )
        } catch (e: Throwable) {
            AppLogger.error("[cache] mutate messages failed", e)
        }
    }

    suspend fun trimMessages(conversationId: Long, keep: Long) {
        // Zero or negative keeps everything rather than clearing the page. DAO failures are
        // ignored.
        if (keep <= 0) return
        runCatching { cacheDao.trimMessages(conversationId, keep) }
    }

    /** Removes cached pages of conversations not in [knownIds]. */
    suspend fun pruneStalePages(knownIds: ArrayList<Long>) {
        try {
            val keep = knownIds.toSet()
            // An exception stops the loop, so later stale pages stay until the next call.
            for (id in cacheDao.getPageConversationIds()) if (id !in keep) cacheDao.deletePage(id)
        } catch (e: Throwable) {
            AppLogger.error("[cache] prune failed", e)
        }
    }

    /**
     * Purges messages whose expiresAt has passed at [nowMillis] from the cached pages;
     * evicts their attachments from the media file cache. Returns count of removed messages.
     */
    suspend fun purgeExpired(nowMillis: Long): Int {
        var removed = 0
        try {
            // One unreadable page aborts the remaining pages. The count still includes pages
            // already rewritten.
            for (entity in cacheDao.getAllPages()) {
                val messages = json.decodeFromString(
                    ListSerializer(MessageDto.serializer()), decrypt(entity.messagesJson)
                )
                val expired = messages.filter { m ->
                    val exp = m.expiresAt ?: return@filter false
                    // An unparsable timestamp maps to 0, which is outside 1..nowMillis, so the
                    // message is kept.
                    val t = runCatching { OffsetDateTime.parse(exp).toInstant().toEpochMilli() }
                        .getOrDefault(0L)
                    // Inclusive: a message expiring exactly at nowMillis is purged.
                    t in 1..nowMillis
                }
                if (expired.isEmpty()) continue
                removed += expired.size
                expired.flatMap { it.attachments }.forEach { att ->
                    runCatching {
                        // Attachments are evicted before the page is rewritten. A failed eviction
                        // is skipped per attachment. Posters have no id.
                        mediaFileCache.delete2(att.url, att.id)
                        att.poster?.let { mediaFileCache.delete2(it, null) }
                    }
                }
                // Compares by equality, so any message equal to an expired one is dropped too.
                // maxMessageId is left unchanged.
                val remaining = messages.filterNot { it in expired }
                cacheDao.upsertPage(
                    entity.copy(
                        messagesJson = encrypt(json.encodeToString(ListSerializer(MessageDto.serializer()), remaining))
                    )
                )
            }
        } catch (e: Throwable) {
            AppLogger.error("[cache] purge expired failed", e)
        }
        return removed
    }

    /** Clears all cached conversations, message pages and media files. */
    suspend fun clearAll() {
        try {
            // Order matters on failure: an exception stops the later steps.
            cacheDao.deleteAllConversations()
            cacheDao.deleteAllPages()
            mediaFileCache.clear()
        } catch (e: Throwable) {
            AppLogger.error("[cache] clear failed", e)
        }
    }

    /** Drops conversations/pages unreadable under the current key. */
    suspend fun dropUnreadable() {
        try {
            val all = cacheDao.getAllConversations()
            // Calls crypto directly, which returns null instead of throwing, so unreadable rows
            // are filtered rather than aborting.
            val kept = all.filter { crypto.decrypt(it.json) != null }
            // The list is rewritten only when something was dropped.
            if (kept.size != all.size) {
                cacheDao.replaceConversations(kept.mapIndexed { i, e -> e.copy(position = i) })
            }
            cacheDao.getAllPages().forEach { page ->
                if (crypto.decrypt(page.messagesJson) == null || crypto.decrypt(page.conversationJson) == null) {
                    cacheDao.deletePage(page.conversationId)
                }
            }
        } catch (e: Throwable) {
            AppLogger.error("[localenc] drop unreadable failed", e)
        }
    }

    /**
     * Encrypts cached rows still stored without the "enc1:" prefix. Returns false
     * when no master key is loaded or the migration fails.
     */
    suspend fun migrateToEncrypted(): Boolean {
        // Checked first because encrypt would throw on every row without a key.
        if (crypto.masterKey == null) return false
        return try {
            val conversations = cacheDao.getAllConversations()
            // Rows whose json is null count as plain and are passed to encrypt. Already
            // prefixed rows are kept, so reruns change nothing.
            if (conversations.any { it.json?.startsWith("enc1:") != true }) {
                cacheDao.replaceConversations(conversations.map {
                    if (it.json?.startsWith("enc1:") != true) it.copy(json = encrypt(it.json)) else it
                })
            }
            for (page in cacheDao.getAllPages()) {
                // Each half is migrated on its own, so a partly encrypted page is completed.
                val conversationEncrypted = page.conversationJson?.startsWith("enc1:") == true
                val messagesEncrypted = page.messagesJson?.startsWith("enc1:") == true
                if (conversationEncrypted && messagesEncrypted) continue
                cacheDao.upsertPage(
                    page.copy(
                        conversationJson = if (conversationEncrypted) page.conversationJson else encrypt(page.conversationJson),
                        messagesJson = if (messagesEncrypted) page.messagesJson else encrypt(page.messagesJson)
                    )
                )
            }
            // True also when nothing needed migrating.
            true
        } catch (e: Throwable) {
            AppLogger.error("[localenc] cache migrate failed", e)
            false
        }
    }

    /**
     * Any decrypt or decode failure yields null without logging, so callers skip the page.
     */
    fun CachedMessagePageEntity.toPageDto(): ConversationPageDto? = try {
        ConversationPageDto(
            conversation = json.decodeFromString(ConversationDetailDto.serializer(), decrypt(conversationJson)),
            messages = normalizeMessages(
                json.decodeFromString(ListSerializer(MessageDto.serializer()), decrypt(messagesJson))
            ),
            hasMore = hasMore
        )
    } catch (e: Throwable) {
        null
    }

    companion object {
        /**
         * Enforced only in mutateMessages. saveMessages and purgeExpired write lists without
         * trimming.
         */
        private const val MAX_CACHED_MESSAGES = 150
    }
}

/*
 * Keeps outgoing chat messages in a local outbox table until the server accepts them, with each
 * attachment copied into a private per-message folder first. enqueue writes a pending row, caches
 * media files, and asks background work to flush. flushAll, sendDue and sendByClientId send rows
 * through sendEntry while holding one shared mutex. sendEntry checks backoff and connectivity,
 * marks the row as sending, and calls the uploader. On success it re-keys cached media to the
 * server's attachment ids, removes the row and emits a delivered event. On failure it either
 * retries with exponential delay or marks the row failed for good, and reconcile drops rows that a
 * fetched message list shows were already delivered.
 */
package app.chat

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.attachment2.OutgoingAttachment
import app.attachment2.OutgoingAttachmentPayload
import app.emoji.sync.ExpiringCache
import app.emoji.sync.MediaCache
import sync.OutboxDao as DatabaseHolder
import app.locale.StringResolver
import app.attachment3.LastSeenFormatter
import logging.Log2
import app.work.OutboxWorkScheduler
import com.mirafen.data.local.db.OutboxEntity
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.PollSendDto
import com.mirafen.data.remote.dto.TodoSendDto
import com.mirafen.data.work.OutboxFlushWorker
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Events go out through eventBus.channel with tryEmit, so an emit that cannot be taken at once is
 * dropped rather than waited for.
 */
class OutboxRepository(
    val context: Context,
    val database: DatabaseHolder,
    val messageRepository: MessageUploader,
    val json: Json,
    val eventBus: MessageChannelHolder,
    val ownMessageGate: ExpiringCache,
    val mediaFileCache: MediaCache
)
{
    /**
     * Serializes the flush entry points so two sends of the same row cannot overlap; sendEntry
     * does not lock itself, and because a coroutine Mutex is not reentrant, calling a locking
     * method from inside a locked block would suspend forever.
     */
    val mutex = Mutex()

    private fun scheduleOrFlushRefresh(clientId: String, attachments: List<OutgoingAttachment>)
    {
        // Remembering the clientId happens before any send, so the echo of this message can be
        // recognised as the user's own when it comes back.
        ownMessageGate.remember(clientId)
        OutboxWorkScheduler.schedule(context)

        if(attachments.isEmpty())
        {
            return
        }

        // Large attachments are uploaded by a dedicated background worker
        val hasLarge = attachments.any { attachment ->
            val path = attachment.uri.path
            // The threshold is 10 MiB (10485760 bytes); a missing file gives length 0 and does not
            // count as large.
            path != null && File(path).length() >= 10L * 1024 * 1024
        }

        if(hasLarge)
        {
            // The worker runs only with network, retries with exponential backoff starting at 30
            // seconds, and REPLACE swaps out any pending large-upload run for a fresh one.
            val request = OneTimeWorkRequestBuilder<OutboxFlushWorker>()
                .setConstraints(
                    Constraints(
                        requiredNetworkType = NetworkType.CONNECTED
                    )
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()

            WorkManager.getInstance(context).enqueueUniqueWork(
                "minchat-outbox-large",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }

    suspend fun enqueue(
        clientId: String,
        conversationId: Long,
        content: String?,
        replyToMessageId: Long?,
        attachments: List<OutgoingAttachment>,
        emojiId: Long? = null,
        forwardFromMessageId: Long? = null,
        hideSender: Boolean = false,
        groupId: String? = null,
        pollJson: String? = null,
        todoJson: String? = null,
        mentionIds: List<Long> = emptyList(),
        silent: Boolean = false
    ): List<OutgoingAttachment>
    {
        // Read before the upsert so that a re-enqueue of the same clientId keeps its original
        // creation time and attempt count.
        val existing = database.findByClientId(clientId)

        val copiedAttachments = if(attachments.isEmpty())
        {
            emptyList()
        }
        else
        {
            val attachmentDir = File(context.filesDir, "outbox/$clientId")
            attachmentDir.mkdirs()

            // Each file is copied to "<index>_<sanitized name>"; for example "my photo (1).jpg" at
            // index 0 becomes "0_my_photo__1_.jpg", and a name made only of replaced characters
            // still yields underscores, with "file" used only when the name is blank.
            attachments.mapIndexed { index, attachment ->
                val fileName = attachment.name
                    .replace(Regex("[^\\p{L}\\p{N}._\\-]"), "_")
                    .ifBlank { "file" }

                val target = File(attachmentDir, "${index}_$fileName")
                // An attachment that already points into this message's folder, as on a repeated
                // enqueue, is returned as is so the file is not copied onto itself.
                val alreadyPersisted = attachment.uri.scheme == "file" &&
                    attachment.uri.path?.startsWith(attachmentDir.absolutePath) == true

                if(alreadyPersisted)
                {
                    return@mapIndexed attachment
                }

                val input = if(attachment.uri.scheme == "file")
                {
                    val source = File(
                        attachment.uri.path
                            ?: error(
                                StringResolver.translate(
                                    StringResolver.currentLocale(),
                                    "Некорректный file:// uri"
                                )
                            )
                    )

                    // A missing or zero-length local source fails the whole enqueue with a
                    // translated message naming the file.
                    if(!source.exists() || source.length() <= 0L)
                    {
                        throw IllegalArgumentException(
                            StringResolver.translate(
                                StringResolver.currentLocale(),
                                "Файл не найден: %s"
                            ).format(source.name)
                        )
                    }

                    source.inputStream()
                }
                else
                {
                    context.contentResolver.openInputStream(attachment.uri)
                        ?: error(
                            StringResolver.translate(
                                StringResolver.currentLocale(),
                                "Не удалось сохранить вложение «%s» в outbox"
                            ).format(attachment.uri.toString())
                        )
                }
                input.use { ins ->
                    target.outputStream().use { out ->
                        ins.copyTo(out)
                    }
                }

                // The copy is checked again, so an empty content stream also fails the enqueue
                // instead of storing an empty attachment.
                if(!target.exists() || target.length() <= 0L)
                {
                    throw IllegalArgumentException(
                        StringResolver.translate(
                            StringResolver.currentLocale(),
                            "Пустой файл outbox: %s"
                        ).format(attachment.name)
                    )
                }

                attachment.copy(uri = Uri.fromFile(target))
            }
        }

        val attachmentsJson = json.encodeToString(
            ListSerializer(OutgoingAttachmentPayload.serializer()),
            copiedAttachments.map {
                OutgoingAttachmentPayload(
                    uri = it.uri.toString(),
                    name = it.name,
                    mimeType = it.mimeType,
                    isImage = it.isImage,
                    isVideo = it.isVideo,
                    isAudio = it.isAudio,
                    isVoice = it.isVoice,
                    durationSec = it.durationSec,
                    waveform = it.waveform,
                    asFile = it.asFile,
                    isRound = it.isRound
                )
            }
        )

        // The upsert always resets the row to pending with no error and nextAttemptAtMs 0, so it
        // is due at once even if it had failed before.
        database.upsert(
            OutboxEntity(
                clientId = clientId,
                conversationId = conversationId,
                content = content?.ifBlank { null },
                replyToMessageId = replyToMessageId,
                emojiId = emojiId,
                forwardFromMessageId = forwardFromMessageId,
                hideSender = hideSender,
                groupId = groupId?.take(64),
                pollJson = pollJson,
                todoJson = todoJson,
                attachmentsJson = attachmentsJson,
                status = "pending",
                createdAtMs = existing?.createdAtMs ?: System.currentTimeMillis(),
                attemptCount = existing?.attemptCount ?: 0,
                lastError = null,
                nextAttemptAtMs = 0L,
                mentionsCsv = mentionIds.distinct().take(50).joinToString(",").ifBlank { null },
                silent = silent
            )
        )

        // Media is cached under keys built from the same list indexes that uploadAttachments uses
        // later.
        cacheMediaFiles(clientId, copiedAttachments)
        scheduleOrFlushRefresh(clientId, copiedAttachments)

        return copiedAttachments
    }

    /**
     * Sends every outbox row in turn and returns how many succeeded; rows in backoff or failed are
     * skipped unless force is set.
     */
    suspend fun flushAll(force: Boolean): Int = mutex.withLock {
        var sent = 0

        database.allOutbox().forEach { entity ->
            val result = sendEntry(entity.clientId, onProgress = null, force = force)

            if(result is ApiSuccess)
            {
                sent++
            }
        }

        sent
    }

    /** A forced sync puts rows that failed for good back in the queue, due now. */
    suspend fun retryFailedNow() = mutex.withLock {
        // Clearing nextAttemptAtMs to 0 and setting status back to pending lets sendEntry's
        // non-forced checks pass; the attempt count and last error are kept.
        database.allOutbox().filter { it.status == "failed" }.forEach { entity ->
            database.updateOutbox("pending", 0, entity.lastError, 0L, entity.clientId)
        }
    }

    /**
     * Same as flushAll but limited to one conversation's rows.
     */
    suspend fun sendDue(conversationId: Long, force: Boolean): Int
    {
        return mutex.withLock {
            var sent = 0

            database.outboxFor(conversationId).forEach { entity ->
                val result = sendEntry(entity.clientId, onProgress = null, force = force)

                if(result is ApiSuccess)
                {
                    sent++
                }
            }

            sent
        }
    }

    suspend fun sendByClientId(
        clientId: String,
        force: Boolean
    ): ApiResult<MessageDto> = mutex.withLock {
        sendEntry(clientId, onProgress = null, force = force)
    }

    suspend fun discard(clientId: String)
    {
        // The row is deleted first; deleting the attachment folder is wrapped in runCatching, so a
        // file error cannot undo or break the discard.
        database.deleteOutbox(clientId)

        runCatching {
            File(context.filesDir, "outbox/$clientId").deleteRecursively()
        }
    }

    suspend fun reconcile(conversationId: Long, messages: List<MessageDto>)
    {
        // Matching prefers the server clientId. Only when the server sent none does it fall back
        // to an own message with the same trimmed, non-empty content. That message must be created
        // within 5 min (300000 ms) of the row, or have an unparseable time (<= 0). Content-less
        // rows never match the fallback. A row whose send is in flight is left to that send.
        database.outboxFor(conversationId).forEach { item ->
            if (item.status == "sending") return@forEach
            // firstOrNull with the elvis return skips rows that no fetched message matches.
            val delivered = messages.firstOrNull { message ->
                if(!message.clientId.isNullOrBlank())
                {
                    return@firstOrNull message.clientId == item.clientId
                }

                if(!message.isOwn) return@firstOrNull false

                val wanted = item.content?.trim().orEmpty()
                if(wanted.isEmpty() || message.content?.trim() != wanted) return@firstOrNull false

                val createdAt = LastSeenFormatter.parseTimestamp(message.createdAt)
                createdAt <= 0L || abs(createdAt - item.createdAtMs) <= 5 * 60 * 1000L
            } ?: return@forEach

            // A matched row is treated exactly like a successful send: the row and its files are
            // removed and a delivered event carries the server message.
            Log2.info("[outbox] reconcile drop clientId=${item.clientId} -> id=${delivered.id}")
            discard(item.clientId)
            eventBus.channel.tryEmit(
                DeliveredEvent(
                    conversationId,
                    item.clientId,
                    delivered
                )
            )
        }
    }

    suspend fun cacheMediaFiles(
        clientId: String,
        attachments: List<OutgoingAttachment>
    )
    {
        // Only image, video, audio and voice attachments are cached; other files and attachments
        // without a usable local path are skipped.
        attachments.forEachIndexed { index, attachment ->
            if(!attachment.isImage && !attachment.isVideo && !attachment.isAudio && !attachment.isVoice) return@forEachIndexed

            val source = attachment.uri.path?.let(::File) ?: return@forEachIndexed
            if(!source.exists()) return@forEachIndexed

            val stableKey = "outbox:$clientId:$index"
            // Any earlier entry under the same key is deleted first, so a re-enqueue replaces the
            // cached file instead of leaving a stale one.
            mediaFileCache.delete2(null, stableKey)

            mediaFileCache.downloadUpload(
                file = source,
                id = stableKey,
                aliasUrl = attachment.uri.toString()
            )
        }
    }

    suspend fun uploadAttachments(
        clientId: String,
        attachments: List<OutgoingAttachment>,
        delivered: MessageDto
    )
    {
        // Only media types from the server message take part; their order is assumed to follow the
        // local attachment order.
        val remote = delivered.attachments.filter {
            it.type == "video" || it.type == "image" || it.type == "audio"
        }

        // Local attachments are consumed in order, each one matches at most one remote attachment
        var index = 0

        // For example, remote [image, audio] with local [video, image, voice] matches the image to
        // local index 1, skipping the video, and the audio to index 2; a skipped local entry is
        // not offered to later remote items.
        for(item in remote)
        {
            while(index < attachments.size)
            {
                val position = index
                val attachment = attachments[position]
                index++

                val matches = when(item.type)
                {
                    "video" -> attachment.isVideo
                    "image" -> attachment.isImage
                    "audio" -> attachment.isAudio || attachment.isVoice
                    else -> false
                }
                if(!matches) continue

                val localFile = attachment.uri.path?.let(::File) ?: continue
                if(!localFile.exists()) continue

                val stableKey = "outbox:$clientId:$position"
                // The copy cached under the outbox key is preferred, then any entry with the same
                // local URI alias, and finally the local file itself.
                val cached = mediaFileCache.findCachedFile(attachment.uri.toString(), stableKey)
                    ?: mediaFileCache.findCachedFile(attachment.uri.toString(), null)

                // The cached file is stored again under the server attachment id and URL, so later
                // lookups by the remote URL find the local copy; the outbox key is then unpinned.
                mediaFileCache.delete2(null, item.id)

                val sourceFile = cached ?: localFile

                mediaFileCache.downloadUpload(
                    file = sourceFile,
                    id = item.id,
                    aliasUrl = item.url
                )

                mediaFileCache.unpin(stableKey)
                break
            }
        }
    }

    suspend fun sendEntry(
        clientId: String,
        onProgress: ((Float) -> Unit)?,
        force: Boolean
    ): ApiResult<MessageDto>
    {
        // A row that no longer exists, for example discarded or already delivered, yields an
        // "outbox_gone" error without touching anything.
        val entity = database.findByClientId(clientId) ?: return ApiError("outbox_gone", null, null, null)

        val dueAt = entity.nextAttemptAtMs
        val now = System.currentTimeMillis()

        // Without force, a row marked failed or with nextAttemptAtMs at Long.MAX_VALUE returns its
        // stored error, and a row not yet due returns "backoff"; force skips both checks.
        if(!force)
        {
            if(dueAt == Long.MAX_VALUE || entity.status == "failed")
            {
                Log2.warn("[outbox] skip $clientId: fatal failure")
                return ApiError(entity.lastError ?: "fatal", null, null, null)
            }

            if(dueAt > now)
            {
                return ApiError("backoff", null, null, null)
            }
        }

        val connectivity = ContextCompat.getSystemService(context, ConnectivityManager::class.java)
        // If no ConnectivityManager is available the device is assumed to be online.
        var online = true

        if(connectivity != null)
        {
            online = if(Build.VERSION.SDK_INT < 23)
            {
                @Suppress("DEPRECATION")
                connectivity.activeNetworkInfo?.isConnected == true
            }
            else
            {
                val network = connectivity.activeNetwork
                val capabilities = network?.let(connectivity::getNetworkCapabilities)
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            }
        }

        // Being offline schedules a retry 5 seconds later and does not count as an attempt.
        if(!online)
        {
            return scheduleRetry(
                entity,
                clientId = clientId,
                error = StringResolver.translate(
                    StringResolver.currentLocale(),
                    "Нет соединения с сервером"
                ),
                now = now,
                incrementAttempt = false
            )
        }

        // Marking the row as sending before the network call makes reconcile leave it alone while
        // the send is in flight.
        database.updateOutbox(
            status = "sending",
            attemptIncrement = 0,
            lastError = null,
            nextAttemptAtMs = 0L,
            clientId = clientId
        )

        val attachments = decodeAttachments(entity)
        val result = if(!entity.pollJson.isNullOrBlank() || !entity.todoJson.isNullOrBlank())
        {
            val poll = entity.pollJson?.let {
                json.decodeFromString(PollSendDto.serializer(), it)
            }
            val todo = entity.todoJson?.let {
                json.decodeFromString(TodoSendDto.serializer(), it)
            }

            messageRepository.sendInteractive(
                conversationId = entity.conversationId,
                clientId = clientId,
                poll = poll,
                todo = todo,
                reply = entity.replyToMessageId
            )
        }
        else
        {
            messageRepository.send(
                conversationId = entity.conversationId,
                clientId = clientId,
                reply = entity.replyToMessageId,
                emojiId = entity.emojiId,
                forwardFromMessageId = entity.forwardFromMessageId,
                onProgress = if(attachments.isEmpty()) onProgress else {
                    { progress ->
                        onProgress?.invoke(progress)
                        Unit
                    }
                },
                content = entity.content ?: "",
                attachments = attachments,
                mentions = entity.mentionsCsv
                    .orEmpty()
                    .split(',')
                    .mapNotNull {
                        // Blank or non-numeric pieces are dropped, so a null mentionsCsv becomes
                        // an empty list and "5,3" becomes [5, 3].
                        it.trim().toLongOrNull()
                    },
                hideSender = entity.hideSender,
                silent = entity.silent,
                groupId = entity.groupId
            )
        }

        return when(result)
        {
            is ApiSuccess ->
            {
                // Cached media must be re-keyed before discard deletes the outbox folder that
                // holds the local files.
                uploadAttachments(clientId, attachments, result.data)
                discard(clientId)
                eventBus.channel.tryEmit(
                    DeliveredEvent(
                        entity.conversationId,
                        clientId,
                        result.data
                    )
                )
                result
            }

            is ApiError ->
            {
                val backoff = result.message == "backoff" || result.message == "outbox_gone"
                val code = result.code

                // Retried: "backoff" and "outbox_gone" messages, errors without a code, 408, 429
                // and any 5xx; anything else, such as 400 or 403, is final.
                val retry = backoff
                    || code == null
                    || code == 408
                    || code == 429
                    || code in 500..599

                if(!retry)
                {
                    // A final failure counts the attempt, stores the error and sets
                    // nextAttemptAtMs to Long.MAX_VALUE, so only a forced send or retryFailedNow
                    // will try this row again.
                    database.updateOutbox(
                        status = "failed",
                        attemptIncrement = 1,
                        lastError = result.message,
                        nextAttemptAtMs = Long.MAX_VALUE,
                        clientId = clientId
                    )

                    // The false flag marks the failure as not retryable; scheduleRetry emits the
                    // same event with true.
                    eventBus.channel.tryEmit(FailedEvent(entity.conversationId, clientId, result.message, false))

                    return result
                }

                scheduleRetry(
                    entity,
                    clientId = clientId,
                    error = result.message,
                    now = now,
                    incrementAttempt = true
                )

                result
            }
        }
    }

    suspend fun scheduleRetry(
        entity: OutboxEntity,
        clientId: String,
        error: String,
        now: Long,
        incrementAttempt: Boolean
    ): ApiResult<MessageDto>
    {
        val attempts = if(incrementAttempt)
        {
            entity.attemptCount + 1
        }
        else
        {
            entity.attemptCount
        }

        // Exponential backoff capped at 30 minutes; a plain 5 second pause when the attempt is not counted
        val nextAt = if(incrementAttempt)
        {
            // With counted attempts the delay is 2^attempts seconds: attempt 1 waits 2 s, attempt
            // 10 waits 1024 s, and from attempt 11 on (2048 s) it is capped at 1800 s; the
            // exponent is limited to 15 before the shift.
            val delaySeconds = (1L shl attempts.coerceAtLeast(1).coerceIn(0, 15))
                .coerceAtMost(30 * 60)

            now + delaySeconds * 1000L
        }
        else
        {
            now + 5 * 1000L
        }

        // The increment given to the database matches the attempts value used for the delay, so
        // the stored count and the next computed delay stay in step.
        database.updateOutbox(
            status = "pending",
            attemptIncrement = if(incrementAttempt) 1 else 0,
            lastError = error,
            nextAttemptAtMs = nextAt,
            clientId = clientId
        )

        eventBus.channel.tryEmit(FailedEvent(entity.conversationId, clientId, error, true))

        // Background work is scheduled again so the row is picked up after its delay without the
        // UI having to act.
        OutboxWorkScheduler.schedule(context)

        // The caller always gets an error result, carrying the same message that was stored on the
        // row.
        return ApiError(error, null, null, null)
    }

    /**
     * Malformed attachment JSON is logged and treated as no attachments, so the send still goes
     * ahead with text only.
     */
    fun decodeAttachments(row: OutboxEntity): List<OutgoingAttachment> = runCatching {
        json.decodeFromString(
            ListSerializer(OutgoingAttachmentPayload.serializer()),
            row.attachmentsJson
        ).map { it.toMetadata() }
    }.onFailure {
        Log2.error("[outbox] decode attachments failed", it)
    }.getOrDefault(emptyList())
}

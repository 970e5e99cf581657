package app.emoji.sync

import android.content.Context
import android.media.MediaExtractor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import androidx.work.WorkManager
import eb.MediaScheduler
import logging.Log2 as AppLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.locale.StringResolver
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import w2.BaseAuthCallback
import app.media.MediaCrypto as FolderIcons
import app.media.EncryptedMediaDataSource
import app.media.LocalEncryptedStore
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InterruptedIOException
import java.security.MessageDigest
import java.util.Collections
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.regex.Pattern
import kotlin.concurrent.thread

/**
 * On-disk cache for chat media. Blobs live under `context.filesDir/media-cache/<name>` and are
 * pruned to at most [MAX_FILES] files. A `SharedPreferences` index maps `id:<id>` and
 * `url:<hash>` keys to the on-disk file name. Downloads are deduplicated per key and run
 * through a small foreground/background concurrency gate ([runLimited]).
 */
class MediaCache(
    private val context: Context,
    internal val http: OkHttpClient,
    private val crypto: LocalEncryptedStore,
) {
    internal val cacheDir = File(context.filesDir, "media-cache").apply { mkdirs() }
    private val prefs = context.getSharedPreferences("media_cache", Context.MODE_PRIVATE)
    internal val activeJobs = ConcurrentHashMap<String, Call>()
    // Sizes probed by probeContentLength (ChatTaskLambda.kt), by URL; 0 when the header was missing.
    internal val contentLengths = ConcurrentHashMap<String, Long>()
    private val pinnedIds: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap())
    private val jobHandles = ConcurrentHashMap<String, Any>()

    /** Ids whose download was aborted; consumed before a queued job starts. */
    internal val cancelledIds: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap())

    private val inFlight = ConcurrentHashMap<String, CompletableDeferred<File>>()
    private val mutex = Mutex()
    private val waiters = ConcurrentLinkedQueue<CompletableDeferred<Unit>>()
    /**
     * Both counters are read and changed only under mutex.
     */
    private var activeCount = 0
    private var backgroundCount = 0

    val statusState = MutableStateFlow<Map<String, MediaJobInfo>>(emptyMap())
    val statusStore: StateFlow<Map<String, MediaJobInfo>> = statusState.asStateFlow()

    init {
        // Re-enqueue downloads recorded as pending before the process died.
        val pending = prefs.all.mapNotNull { (key, value) ->
            if (key.startsWith("pending:") && value is String && value.startsWith("http")) {
                key.substringAfter("pending:") to value
            } else {
                null
            }
        }
        if (pending.isNotEmpty()) {
            for ((id, url) in pending) {
                updateStatus(id, DownloadState.QUEUED, null, null)
                MediaScheduler.enqueue(
                    context,
                    id,
                    url,
                    id
                )
            }
        }
        // The marker is written only at the end of repairAlbumLocal. A process death mid-run makes
        // the repair run again on the next start.
        if (prefs.getString(REPAIR_ALBUM_KEY, null) == null) {
            thread(name = "media-cache-repair") { repairAlbumLocal() }
        }
    }

    internal fun toCacheError(e: Exception): ServerErrorException {
        // Errors that are already classified pass through unchanged.
        if (e is ServerErrorException) {
            return e
        }
        val text = (e.message ?: e.javaClass.simpleName).lowercase()
        // The error is classified by its lowercased message. Text containing "enospc" or "no
        // space" maps to code "enospc", and everything else maps to "failed".
        return if (text.contains("enospc") || text.contains("no space")) {
            ServerErrorException(
                "enospc",
                StringResolver.localize(StringResolver.current(), "Недостаточно места")
            )
        } else {
            ServerErrorException(
                "failed",
                e.message ?: StringResolver.localize(StringResolver.current(), "Не удалось сохранить видео")
            )
        }
    }

    internal fun moveFile(source: File, dest: File, encrypt: Boolean) {
        var input = source
        if (encrypt) {
            val tmp = File(cacheDir, dest.name + ".tmp")
            tmp.delete()
            val key = getEncryptionKey()
            // Input that is already encrypted is copied as is, so it is never encrypted twice.
            if (key != null && !FolderIcons.isEncrypted(input)) {
                FolderIcons.encryptFile(input, tmp, key)
            } else {
                input.copyTo(tmp)
            }
            input = tmp
        }
        dest.delete()
        // When rename fails, for example across filesystems, the code falls back to copy then
        // delete. The canonical path check keeps it from deleting dest when source and dest are
        // the same file.
        if (!input.renameTo(dest)) {
            input.copyTo(dest)
            if (input.canonicalPath != dest.canonicalPath) {
                input.delete()
            }
        }
    }

    internal fun cacheName(id: String?, url: String?, fallback: String): String {
        val seed = if (url != null) {
            url
        } else {
            fallback
        }
        val key = if (id != null && !id.isBlank()) {
            id
        } else {
            hash(
                seed
            )
        }
        val ext = extOf(
            fallback,
            seed
        )
        // Any character outside [a-zA-Z0-9._-] becomes "_". For example, id "a/b" plus ".mp4"
        // gives "a_b.mp4". With a blank id, the key is hash(url), which is 24 hex chars.
        return UNSAFE_NAME_CHARS.matcher(key + ext).replaceAll("_")
    }

    /** File extension (with the dot) taken from the URL path, else from [fallback]; empty if none. */
    private fun extOf(fallback: String, url: String): String {
        val ext = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
            .ifEmpty { fallback.substringAfterLast('.', "") }
        return if (ext.isEmpty()) "" else ".$ext"
    }

    internal fun saveMapping(id: String?, url: String?, name: String) {
        val edit = prefs.edit()
        if (id != null && !id.isBlank()) {
            edit.putString("id:$id", name)
        }
        if (url != null && !url.isBlank()) {
            edit.putString("url:${hash(url)}", name)
        }
        edit.apply()
    }

    // --- Internals ----------------------------------------------------------------

    internal fun isVideoUrl(url: String): Boolean =
        Regex("""\.(mp4|mov|webm|m4v)(\?|$)""", RegexOption.IGNORE_CASE).containsMatchIn(url)

    internal fun trimCache() {
        cacheDir.listFiles()?.filter {
            it.name.endsWith(".tmp")
        }?.forEach {
            it.delete()
        }
        // Oldest files go first; files mapped from a pinned id are never evicted.
        val candidates = cacheDir.listFiles()
            ?.filter {
                !it.name.endsWith(".tmp")
            }
            ?.sortedBy { it.lastModified() } ?: return
        // For example, 43 files with MAX_FILES 40 removes the 3 oldest unpinned ones.
        var removeCount = candidates.size - MAX_FILES
        if (removeCount <= 0) return
        val removed = LinkedHashSet<String>()
        for (file in candidates) {
            if (removeCount <= 0) break
            val name = file.name
            // A pinned file is skipped without decrementing removeCount, so the next oldest
            // unpinned file goes in its place.
            if (pinnedIds.any { id -> prefs.getString("id:$id", null) == name }) continue
            file.delete()
            removed.add(file.name)
            removeCount--
        }
        if (removed.isEmpty()) return
        // Drop the mappings of deleted files from the index.
        val edit = prefs.edit()
        for ((key, value) in prefs.all) {
            if (value is String && value in removed) edit.remove(key)
        }
        edit.apply()
    }

    fun isOnWifi(): Boolean {
        val cm = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as? ConnectivityManager ?: return true
        // activeNetwork and NetworkCapabilities need API 23, so older devices use NetworkInfo
        // types instead.
        if (Build.VERSION.SDK_INT < 23) {
            val info = cm.activeNetworkInfo ?: return false

            return info.isConnected && (info.type ==
                ConnectivityManager.TYPE_WIFI || info.type ==
                ConnectivityManager.TYPE_ETHERNET)
        }
        val network = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(
            network
        ) ?: return false

        return caps.hasTransport(
            NetworkCapabilities.TRANSPORT_WIFI
        ) || caps.hasTransport(
            NetworkCapabilities.TRANSPORT_ETHERNET
        )
    }

    /** Abort the download for [id]: marks it cancelled, cancels its network call, wakes queued
     * waiters so they can observe the abort, forgets the pending entry and cancels its
     * background work. */
    fun cancel2(id: String?) {
        if (id == null || id.isBlank()) {
            return
        }

        // The id is marked cancelled before the waiters are woken. A woken waiter re-enters the
        // loop in runLimited, sees the mark and throws "Aborted". Other woken waiters simply
        // re-check for a slot and wait again.
        cancelledIds.add(id)
        activeJobs.remove(id)?.cancel()
        for (waiter in waiters) {
            waiter.complete(Unit)
        }
        removePending(id)

        try {
            if (!id.isBlank()) {
                // The work name must match the unique name MediaScheduler uses for this id. Any
                // WorkManager failure is swallowed, so cancel never throws.
                WorkManager.getInstance(context).cancelUniqueWork("minchat-media-cache-$id")
            }
        } catch (e: Throwable) {
        }
    }

    fun removePending(id: String) {
        prefs.edit().remove("pending:$id").apply()
    }

    /** Delete the cached file for [url] / [id] and its index entries. */
    fun delete2(url: String?, id: String?) {
        findCachedFile(url, id)?.delete()
        val editor = prefs.edit()
        if (id != null && !id.isBlank()) {
            editor.remove("id:$id")
        }
        if (url != null && !url.isBlank()) {
            editor.remove("url:${hash(url)}")
        }
        editor.apply()
    }

    /** Deletes every cached file and the whole index (LocalCacheStore.clearAll, on sign-out). */
    fun clear() {
        cacheDir.listFiles()?.forEach { it.delete() }
        prefs.edit().clear().apply()
    }

    /** Delete encrypted blobs and drop index entries that point to missing files. */
    fun cleanupOrphans() {
        cacheDir.listFiles()
            ?.filter {
                FolderIcons.isEncrypted(it)
            }?.forEach { it.delete() }
        val remaining =
            cacheDir.listFiles()?.map { it.name }?.toSet() ?: emptySet()
        val editor = prefs.edit()
        prefs.all.forEach { (key, value) ->
            if ((key.startsWith("id:") || key.startsWith("url:")) && value is String && value !in remaining) editor.remove(
                key
            )
        }
        editor.apply()
    }

    /**
     * Returns null below SDK 23, which means store unencrypted. On 23+ a missing data key throws
     * "locked" instead of returning null.
     */
    fun getEncryptionKey(): ByteArray? =
        if (Build.VERSION.SDK_INT < 23) {
            null
        } else {
            crypto.dataKey ?: throw ServerErrorException(
                "locked",
                StringResolver.localize(StringResolver.current(), "Не удалось сохранить видео")
            )
        }

    /** Return the cached file if present, else download and store it (reporting [onProgress]).
     * Concurrent callers for the same key share one download. With [background] and
     * [enqueueWork], the download is also recorded as pending and handed to background work. */
    suspend fun getOrDownload(
        url: String,
        id: String?,
        background: Boolean = false,
        enqueueWork: Boolean = true,
        onProgress: ((loaded: Long, total: Long?) -> Unit)? = null,
    ): File {
        findCachedFile(url, id)?.let { return it }
        val key = if (id != null && !id.isBlank()) {
            id
        } else {
            url
        }
        if (background && enqueueWork) {
            prefs.edit().putString("pending:$key", url).apply()
            MediaScheduler.enqueue(
                context,
                key,
                url,
                id
            )
        }
        // The plain get is only a fast path. The putIfAbsent below decides which caller runs the
        // download, and every other caller for the same key awaits that caller's deferred.
        inFlight[key]?.let { return it.await() }
        val started = CompletableDeferred<File>()
        val existing = inFlight.putIfAbsent(key, started)
        if (existing != null) {
            return existing.await()
        }
        // A blank non-null id yields a blank status key. updateStatus ignores it, so no status is
        // shown for that job.
        val statusKey = id ?: key
        return try {
            runLimited(background, statusKey) {
                val call = http.newCall(Request.Builder().url(url).build())
                activeJobs[key] = call
                // The name ends in ".tmp", so findCachedFile, migrateToEncrypted and the name
                // filters in trimCache never treat it as a cached blob.
                val tmp = File(cacheDir, hash(key) + ".download.tmp")
                try {
                    call.execute().use { response ->
                        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                        val body = response.body ?: throw IOException("Empty response body")
                        // contentLength() is -1 when unknown. Zero and -1 both become a null
                        // total.
                        val total = body.contentLength().takeIf { it > 0L }
                        body.byteStream().use { input ->
                            tmp.outputStream().use { output ->
                                val buffer = ByteArray(STREAM_BUFFER_BYTES)
                                var loaded = 0L
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                    loaded += read
                                    updateStatus(id ?: key, DownloadState.ACTIVE, loaded, total)
                                    onProgress?.invoke(loaded, total)
                                }
                            }
                        }
                    }
                    // Validation runs on the temp file, so a download that is not a playable video
                    // is never moved into the cache or indexed.
                    if (isVideoUrl(url) && !isPlayableVideo(tmp)) {
                        throw IOException("Invalid video")
                    }
                    val name = cacheName(id, url, key)
                    val dest = File(cacheDir, name)
                    // With a data key available on SDK 23+, the blob is stored encrypted. Without
                    // one, getEncryptionKey throws "locked" and the download fails. Below SDK 23
                    // the file is stored as plain bytes.
                    moveFile(tmp, dest, true)
                    saveMapping(id, url, name)
                    trimCache()
                    dest
                } catch (e: Exception) {
                    throw toCacheError(e)
                } finally {
                    // This is also a conditional remove, so a later call registered for the same
                    // key stays cancellable.
                    activeJobs.remove(key, call)
                    tmp.delete()
                }
            }.also {
                started.complete(it)
            }
        } catch (e: Exception) {
            started.completeExceptionally(e)
            throw e
        } finally {
            // This is a conditional remove, so a newer deferred stored under the same key after
            // this one finished is left in place.
            inFlight.remove(key, started)
            // A pending entry is dropped once the file is cached or the download was cancelled.
            // Otherwise it stays, so init re-enqueues it on the next start.
            if (background && (
                    findCachedFile(
                        url,
                        id
                    ) != null || (id ?: key) in cancelledIds)
            ) {
                removePending(key)
            }
        }
    }

    /** Return the on-disk file for [fileName] (an id) / [url] if already cached, else null.
     * Never touches the network. */
    fun findCachedFile(url: String?, fileName: String?): File? {
        var cached: String? = null
        if (fileName != null && !fileName.isBlank()) {
            cached = prefs.getString("id:$fileName", null)
        }
        // The id mapping wins. The URL mapping is consulted only when there is no id entry.
        if (cached == null && url != null && !url.isBlank()) {
            cached = prefs.getString("url:${hash(url)}", null)
        }
        // A mapping that points at a ".tmp" name counts as not cached.
        if (cached?.endsWith(".tmp") == true) {
            cached = null
        }
        if (cached != null) {
            val f = File(cacheDir, cached)
            // A zero-length file counts as not cached.
            if (f.exists() && f.length() > 0) {
                return f
            }
        }
        return null
    }

    /**
     * Encrypt any plaintext blobs in the cache dir with the data key. Returns false when the key
     * is unavailable or any file failed to migrate.
     */
    fun migrateToEncrypted(): Boolean {
        // Nothing is encrypted below SDK 23, so there is nothing to migrate and this counts as
        // success.
        if (Build.VERSION.SDK_INT < 23) {
            return true
        }

        val key = crypto.dataKey ?: return false

        var ok = true
        val targets = cacheDir.listFiles()?.filter {
            it.isFile && !it.name.endsWith(".tmp") && it.length() > 0
        } ?: return ok
        for (file in targets) {
            if (FolderIcons.isEncrypted(
                    file
                )
            ) {
                continue
            }

            try {
                val tmp = File(cacheDir, file.name + ".enc.tmp")
                tmp.delete()
                FolderIcons.encryptFile(file, tmp, key)
                // The original is wiped only after the encrypted copy decrypts back to the
                // original size.
                if (FolderIcons.decryptedLength(tmp) != file.length()) {
                    throw IllegalStateException("size mismatch")
                }
                BaseAuthCallback.wipe(file)
                // If the rename fails, the original is already wiped and the temp file is removed,
                // so this file is lost and ok turns false.
                if (!tmp.renameTo(file)) {
                    tmp.delete()
                    throw IllegalStateException("rename failed")
                }
            } catch (e: Throwable) {
                AppLogger.warn(
                    "[localenc] media migrate failed ${file.name}",
                    e
                )
                ok = false
            }
        }
        return ok
    }

    /** Mark [id] as pinned so [trimCache] never evicts its file. */
    fun pin(id: String?) {
        if (id != null && !id.isBlank()) {
            pinnedIds.add(id)
        }
    }

    /** Unmark [id], so [trimCache] may evict its file again. */
    fun unpin(id: String?) {
        if (id != null) {
            pinnedIds.remove(id)
        }
    }

    /**
     * Put a local [file] (the source of an upload) into the cache under [id] and [aliasUrl],
     * pinned until the caller unpins it, so the sender's own media shows without a download.
     */
    fun downloadUpload(file: File, id: String, aliasUrl: String?) {
        val name = cacheName(id, aliasUrl, file.name)
        moveFile(file, File(cacheDir, name), encrypt = true)
        saveMapping(id, aliasUrl, name)
        pin(id)
    }

    /** The `file://` URI string of the cached file, else [key] itself (or "" when null). */
    fun getUri(key: String?, fileName: String?): String {
        // key is looked up as a URL. On a miss it is returned unchanged.
        val file = findCachedFile(key, fileName) ?: return key ?: ""
        return Uri.fromFile(file).toString()
    }

    /**
     * The viewer's download of [item] through the cache, as the cached file's `file://` URI;
     * [onProgress] gets whole percents. Large media also go to the background worker.
     */
    suspend fun download(item: app.chat.ui3.MediaItem, onProgress: (Int) -> Unit): Result<String> = runCatching {
        val background = isLargeMedia(item.size, if (item.isVideo) "video" else null)
        val file = getOrDownload(item.remoteUrl ?: item.url, item.id, background = background) { loaded, total ->
            onProgress(if (total != null && total > 0L) (loaded * 100 / total).toInt().coerceIn(0, 100) else 0)
        }
        Uri.fromFile(file).toString()
    }

    /** The size of [item]'s remote file (a HEAD request), 0 when unknown. */
    suspend fun fetchSize(item: app.chat.ui3.MediaItem): Long =
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
            app.call.ui.probeContentLength(this@MediaCache, item.remoteUrl ?: item.url)
        }

    /** Whether [file] is non-empty and has at least one media track. */
    fun isPlayableVideo(file: File): Boolean {
        if (!file.exists() || file.length() <= 0L) {
            return false
        }
        val extractor = MediaExtractor()
        var playable = false
        try {
            if (Build.VERSION.SDK_INT >= 23 && FolderIcons.isEncrypted(file)) {
                // Encrypted blobs are read through a decrypting data source, because
                // MediaExtractor cannot parse ciphertext from a path.
                extractor.setDataSource(EncryptedMediaDataSource(file, crypto.dataKey))
            } else {
                extractor.setDataSource(file.absolutePath)
            }
            if (extractor.trackCount > 0) {
                playable = true
            }
        } catch (e: Exception) {
        } finally {
            // Errors from release are ignored so they cannot replace the computed result.
            runCatching { extractor.release() }
        }
        return playable
    }

    /**
     * One-time repair: removes files of local album items (`local-*` names and `id:local-*`
     * mappings) and every file whose content is duplicated by another, together with their index
     * entries, then records that the repair ran.
     */
    fun repairAlbumLocal() {
        val all = prefs.all
        val doomed = HashSet<String>()
        for ((key, value) in all) {
            if (key.startsWith("id:local-") && value is String) {
                doomed.add(value)
            }
        }
        val files = cacheDir.listFiles()?.filter {
            it.isFile && !it.name.endsWith(".tmp")
        } ?: emptyList()
        for (file in files.filter { it.name.startsWith("local-") }) {
            doomed.add(file.name)
        }
        val candidates = files.filter { it.name !in doomed && it.length() > 0L }
        // Only files of equal size can be duplicates; compare their SHA-256 digests.
        for (sameSize in candidates.groupBy { it.length() }.values.filter { it.size > 1 }) {
            val byDigest = sameSize.groupBy { file ->
                val digest = MessageDigest.getInstance("SHA-256")
                FileInputStream(file).use { stream ->
                    val buffer = ByteArray(STREAM_BUFFER_BYTES)
                    while (true) {
                        val read = stream.read(buffer)
                        if (read <= 0) break
                        digest.update(buffer, 0, read)
                    }
                }
                digest.digest().joinToString("") { "%02x".format(it) }
            }
            // Every file in a duplicate group is doomed, and no copy is kept.
            for (duplicates in byDigest.values.filter { it.size > 1 }) {
                for (file in duplicates) {
                    doomed.add(file.name)
                }
            }
        }
        val editor = prefs.edit()
        if (doomed.isNotEmpty()) {
            for ((key, value) in all) {
                if (value is String && value in doomed) {
                    editor.remove(key)
                }
            }
            for (name in doomed) {
                File(cacheDir, name).delete()
            }
        }
        // The marker is written even when nothing was removed.
        editor.putString(REPAIR_ALBUM_KEY, "1").apply()
    }

    /** Publish [state] for [id] in [statusState]; a null state removes the entry. Missing
     * progress values keep the previous ones. */
    fun updateStatus(id: String?, state: DownloadState?, loaded: Long?, total: Long?) {
        if (id == null || id.isBlank()) {
            return
        }
        if (state == null) {
            statusState.update { it - id }
            return
        }
        statusState.update { current ->
            val previous = current[id]
            val info = MediaJobInfo(
                state,
                loaded ?: previous?.loaded ?: 0L,
                total ?: previous?.total ?: 0L
            )
            current + (id to info)
        }
    }

    /**
     * Run [block] once a foreground or background slot is free. While waiting the job is
     * reported as queued; an abort of [statusKey] throws `InterruptedIOException("Aborted")`.
     */
    suspend fun runLimited(background: Boolean, statusKey: String?, block: suspend () -> File): File {
        while (true) {
            // remove consumes the mark, so one cancel aborts only the next attempt for that key.
            if (statusKey != null && cancelledIds.remove(statusKey)) {
                throw InterruptedIOException("Aborted")
            }
            val waiter = CompletableDeferred<Unit>()
            val acquired = mutex.withLock {
                // Foreground and background jobs use separate pools, 2 and 1 slots. A background
                // job never takes a foreground slot.
                if (if (background) backgroundCount < BACKGROUND_CONCURRENCY else activeCount < FOREGROUND_CONCURRENCY) {
                    if (background) {
                        backgroundCount++
                    } else {
                        activeCount++
                    }
                    true
                } else {
                    waiters.add(waiter)
                    false
                }
            }
            if (acquired) {
                break
            }
            // The queued status is published on every loop pass. runLimited returns only through
            // the finally below, which clears the entry.
            updateStatus(statusKey, DownloadState.QUEUED, null, null)
            waiter.await()
            waiters.remove(waiter)
        }
        updateStatus(statusKey, DownloadState.ACTIVE, null, null)
        try {
            return block()
        } finally {
            mutex.withLock {
                if (background) {
                    backgroundCount--
                } else {
                    activeCount--
                }
            }
            // Wakes all queued jobs after this slot is released. They compete for a slot again
            // rather than inheriting this one.
            for (queued in waiters) {
                queued.complete(Unit)
            }
            if (statusKey != null) cancelledIds.remove(statusKey)
            updateStatus(statusKey, null, null, null)
        }
    }

    companion object {
        /** Background-download threshold: >16 MiB, or mime "video" when the size is unknown. */
        fun isLargeMedia(fileSize: Long?, mime: String?): Boolean = if (fileSize != null && fileSize > 0) {
            fileSize > BACKGROUND_FILE_BYTES_THRESHOLD
        } else {
            mime == "video"
        }

        private const val STREAM_BUFFER_BYTES = 64 * 1024
        private const val FOREGROUND_CONCURRENCY = 2
        private const val BACKGROUND_CONCURRENCY = 1
        private const val MAX_FILES = 40
        private const val REPAIR_ALBUM_KEY = "repair:album-local-v1"
        private val UNSAFE_NAME_CHARS = Pattern.compile("""[^a-zA-Z0-9._\-]""")
        /**
         * 16 MiB = 16,777,216 bytes. Only sizes strictly above this count as large.
         */
        const val BACKGROUND_FILE_BYTES_THRESHOLD = 16L * 1024 * 1024

        fun hash(s: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            val hash = digest.digest(s.toByteArray(Charsets.UTF_8))

            // 24 hex chars cover the first 12 bytes of the SHA-256 digest.
            return hash.joinToString("") { "%02x".format(it) }.take(24)
        }
    }
}

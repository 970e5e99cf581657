/*
 * Fetches a URL into a media cache directory and returns the cached file, or null. It consumes a
 * pending cancellation, reuses an existing file, accepts only http(s), and streams into a ".tmp"
 * file with optional encryption and progress callbacks. It then checks the payload length, moves
 * the file to its final name, verifies videos, and records the mapping. The reuse flag selects the
 * larger size limit and makes failures surface as thrown errors instead of null. While running,
 * the call is registered in activeJobs under a non-blank key.
 */
package app.emoji.sync

import android.os.StatFs
import app.locale.StringResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Request
import app.media.MediaCrypto.encryptFile as encryptToFile
import app.media.MediaCrypto.decryptedLength as payloadLength
import java.io.File
import java.io.FileOutputStream
import java.io.InterruptedIOException
import java.net.SocketTimeoutException

/**
 * Caps on the final payload size: 524288000 bytes when reuse is set, 16777216 bytes otherwise.
 */
private const val MEDIA_CACHE_BUDGET_BYTES = 524288000L
private const val IMAGE_CACHE_LIMIT_BYTES = 16777216L

class ForgetEntryJob(
    private val store: MediaCache,
    private val key: String?,
    private val fadeHijackKey: String,
    private val url: String,
    private val reuse: Boolean,
    private val listener: (bytesRead: Long, contentLength: Long) -> Unit
) {

    /**
     * Скачивает файл в кэш (или берёт уже сохранённый). Возвращает null, если загрузка
     * отменена или не удалась без [reuse].
     */
    suspend operator fun invoke(): File? {
        // The removal returns true only if the id was present, so one cancellation skips exactly
        // one invocation. The id falls back to fadeHijackKey when key is null.
        if (store.cancelledIds.remove(key ?: fadeHijackKey)) return null

        val progress: (Long, Long) -> Unit = { bytesRead, contentLength ->
            listener(bytesRead, contentLength)
        }

        return withContext(Dispatchers.IO) {
            val existing = store.findCachedFile(url, key)
            if (existing != null) return@withContext existing

            val isHttp = url.isNotBlank() && (url.startsWith("http://") || url.startsWith("https://"))
            if (!isHttp) return@withContext null

            val dbName = store.cacheName(key, url, url)
            val outFile = File(store.cacheDir, dbName)
            // Data lands in "<name>.tmp" first, so a partial download never appears under the
            // final name. A stale temp file from an earlier run is deleted before starting.
            val outTmp = File(store.cacheDir, "${outFile.name}.tmp")
            val limit = if (reuse) MEDIA_CACHE_BUDGET_BYTES else IMAGE_CACHE_LIMIT_BYTES

            outTmp.delete()

            var call: Call? = null
            try {
                val request = Request.Builder().url(url).build()
                call = store.http.newCall(request)
                // The finally block removes the entry only if the map still holds this same call,
                // so a newer job registered under the same key keeps its entry.
                if (key != null && key.isNotBlank()) {
                    store.activeJobs[key] = call
                }

                call.execute().use { response ->
                    if (!response.isSuccessful) {
                        if (reuse) {
                            throw ServerErrorException(
                                "failed",
                                StringResolver.translate(StringResolver.currentLanguage(), "Не удалось сохранить видео")
                            )
                        }
                        return@withContext null
                    }

                    val body = response.body ?: if (reuse) {
                        throw ServerErrorException(
                            "failed",
                            StringResolver.translate(StringResolver.currentLanguage(), "Не удалось сохранить видео")
                        )
                    } else return@withContext null

                    val contentLength = response.header("Content-Length")?.toLongOrNull()

                    // Without reuse, a video URL whose declared length is missing or non-positive
                    // is skipped, as is any declared length above the image limit.
                    if (!reuse && (contentLength == null || contentLength <= 0) && store.isVideoUrl(url)) {
                        return@withContext null
                    }
                    if (!reuse && contentLength != null && contentLength > IMAGE_CACHE_LIMIT_BYTES) {
                        return@withContext null
                    }
                    if (contentLength != null && contentLength > 0L) {
                        // Free space is checked only against a known positive length. If StatFs
                        // fails, the free space counts as Long.MAX_VALUE and the check passes.
                        val freeBytes = try {
                            StatFs(store.cacheDir.absolutePath).availableBytes
                        } catch (e: Exception) {
                            Long.MAX_VALUE
                        }
                        if (contentLength > freeBytes) {
                            throw ServerErrorException(
                                "enospc",
                                StringResolver.translate(StringResolver.currentLanguage(), "Недостаточно места")
                            )
                        }
                    }

                    val keyBytes = store.getEncryptionKey()
                    var totalDownloaded = 0L
                    // Accumulates read deltas into a running total. An unknown length is reported
                    // as 0.
                    val onBytesRead = { readDelta: Int ->
                        totalDownloaded += readDelta
                        progress(totalDownloaded, contentLength ?: 0L)
                    }

                    if (keyBytes != null) {
                        encryptToFile(ProgressInputStream(body.byteStream(), onBytesRead), outTmp, keyBytes)
                    } else {
                        FileOutputStream(outTmp).use { outputStream ->
                            ProgressInputStream(body.byteStream(), onBytesRead).copyTo(outputStream)
                        }
                    }

                    // Compares the decrypted payload length with the declared one. For example, a
                    // declared 1000 with 900 written deletes the temp file and throws. The catch
                    // below maps that error, rethrowing it only with reuse and otherwise returning
                    // null.
                    if (contentLength != null && contentLength > 0L && payloadLength(outTmp) != contentLength) {
                        outTmp.delete()
                        throw ServerErrorException(
                            "incomplete",
                            StringResolver.translate(StringResolver.currentLanguage(), "Файл скачался не полностью")
                        )
                    }
                } // Закрываем входящий поток от сервера

                val size = payloadLength(outTmp)
                // Without a Content-Length, the limit is enforced only here. For example, a
                // 20000000-byte payload without reuse exceeds 16777216, so it is deleted and null
                // is returned. With reuse it throws, and the catch then maps the error.
                if (size <= 0L || size > limit) {
                    outTmp.delete()
                    if (reuse) {
                        val message = if (size > limit) "Файл слишком большой" else "Не удалось сохранить видео"
                        throw ServerErrorException(
                            "failed",
                            StringResolver.translate(StringResolver.currentLanguage(), message)
                        )
                    }
                    return@withContext null
                }

                // The temp file is already encrypted when a key was given, so it is moved as is.
                store.moveFile(outTmp, outFile, encrypt = false)

                // Playability is checked on the moved file, and a failing file is deleted, so no
                // mapping is saved for it.
                if (store.isVideoUrl(url) && !store.isPlayableVideo(outFile)) {
                    outFile.delete()
                    if (reuse) {
                        throw ServerErrorException(
                            "corrupt",
                            StringResolver.translate(StringResolver.currentLanguage(), "Файл повреждён")
                        )
                    }
                    return@withContext null
                }

                // The mapping is saved only once every check has passed, and the cache is trimmed
                // afterwards.
                store.saveMapping(key, url, outFile.name)
                store.trimCache()
                return@withContext outFile

            } catch (e: Exception) {
                outTmp.delete()
                // A cancelled call yields null even with reuse, after the temp file is removed.
                if (call != null && call.isCanceled()) {
                    return@withContext null
                }

                // A timeout is a subclass of InterruptedIOException, so it is excluded here and
                // goes through error mapping like any other failure.
                if (e is InterruptedIOException && e !is SocketTimeoutException) {
                    // Прерванная загрузка — не ошибка
                    return@withContext null
                }

                val mappedError = store.toCacheError(e)
                if (reuse) throw mappedError
                return@withContext null
            } finally {
                if (key != null && key.isNotBlank() && call != null) {
                    store.activeJobs.remove(key, call)
                }
            }
        }
    }
}

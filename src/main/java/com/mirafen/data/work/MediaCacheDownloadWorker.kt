package com.mirafen.data.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import com.mirafen.MainActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.locale.StringResolver as Localization
import logging.Log2 as AppLog
import app.emoji.sync.MediaCache
import app.emoji.sync.ServerErrorException
import java.io.InterruptedIOException

/**
 * Downloads a media file into the durable [MediaCache] in the background, running as a
 * foreground (`dataSync`) worker with a progress notification.
 *
 * ### Input data
 *  - [KEY_KEY] / [KEY_URL] / [KEY_ID] — enqueue parameters; [KEY_ID] falls back to [KEY_KEY].
 *
 * ### Outcomes
 *  - [Result.success] — cached to disk (or already cached), missing input, an interrupted
 *    download, or nothing left tracked for this download.
 *  - [Result.retry] — any other error, or the download is still tracked by the cache.
 *  - [Result.failure] — a permanent disk condition (`enospc` / `corrupt`).
 */
class MediaCacheDownloadWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun getForegroundInfo(): ForegroundInfo = createForegroundInfo()
    override suspend fun doWork(): Result {
        // Retrying cannot supply a missing key or url, so the work ends as success.
        val key = inputData.getString(KEY_KEY) ?: return Result.success()
        val url = inputData.getString(KEY_URL) ?: return Result.success()
        // id falls back to key, so the status lookup below may check the same entry twice.
        val id = inputData.getString(KEY_ID) ?: key

        // The worker is built without Hilt injection, so the cache comes from the singleton
        // component.
        val caches =
            EntryPointAccessors.fromApplication(
                applicationContext,
                MediaWorkerEntryPoint::class.java,
            )
        val cache = caches.mediaCache()

        // Already cached — nothing to do.
        if (cache.findCachedFile(url, id) != null) return Result.success()

        // This runs only after the cache check, so cached files post no notification. A failed
        // promotion is ignored and the download still runs.
        runCatching { setForeground(createForegroundInfo()) }

        return try {
            // The catches below run from most specific to Throwable, so the catch-all must stay
            // last.
            val file = cache.getOrDownload(url, id)
            // Not on disk: retry while the cache still tracks a download for the id or the key.
            if (file == null) {
                val phase =
                    cache.statusState.value[id]?.phase
                        ?: cache.statusState.value[key]?.phase
                if (phase != null) Result.retry() else Result.success()
            } else {
                Result.success()
            }
        } catch (ce: InterruptedIOException) {
            // Interrupted download: finish without retrying.
            Result.success()
        } catch (e: ServerErrorException) {
            // A permanent disk condition (out of space / corrupt) cannot be fixed by retrying.
            when (e.errorCode) {
                "enospc", "corrupt" -> {
                    AppLog.log("[media] durable cache ${e.errorCode} key=$key")
                    Result.failure()
                }
                else -> {
                    AppLog.logFailure("[media] durable cache retry key=$key", e)
                    Result.retry()
                }
            }
        } catch (e: Throwable) {
            // Any other failure is treated as transient — back off rather than fail permanently.
            AppLog.logFailure("[media] durable cache failed key=$key", e)
            Result.retry()
        }
    }

    fun createForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        // Channels exist only from API 26. Creating one again with the same ID updates its name
        // and description to the current language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.getSystemService(context, NotificationManager::class.java)?.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    Localization.translate(Localization.currentLanguage(), "Загрузки"),
                    NotificationManager.IMPORTANCE_LOW,
                ).apply {
                    description = Localization.translate(Localization.currentLanguage(), "Сохранение видео офлайн")
                    setShowBadge(false)
                },
            )
        }

        val launchIntent =
            Intent(context, MainActivity::class.java).apply {
                // NEW_TASK is needed to start an activity from the application context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
        val contentIntent =
            PendingIntent.getActivity(
                context,
                0,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        val notification =
            NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("Min")
                .setContentText(Localization.translate(Localization.currentLanguage(), "Скачивание видео"))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setProgress(100, 0, true)
                .setContentIntent(contentIntent)
                .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
                .build()
        // The constructor that takes a service type is available only from API 29.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        const val KEY_KEY = "key"

        const val KEY_URL = "url"

        const val KEY_ID = "id"

        private const val CHANNEL_ID = "media_cache"

        /**
         * Every download uses this ID, so concurrent workers share one notification slot.
         */
        private const val NOTIFICATION_ID = 71001
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface MediaWorkerEntryPoint {
        fun mediaCache(): MediaCache
    }
}

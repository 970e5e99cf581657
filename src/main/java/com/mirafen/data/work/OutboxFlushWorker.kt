package com.mirafen.data.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.chat.MarkReadQueue
import app.chat.OutboxRepository
import com.mirafen.MainActivity
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import app.locale.StringResources
import logging.Log2

/**
 * Sends the queued outbox messages and the pending read marks in the background,
 * shown as a low-importance foreground notification while it runs.
 */
class OutboxFlushWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun outboxRepository(): OutboxRepository
        fun markReadQueue(): MarkReadQueue
    }

    /**
     * WorkManager can ask for this before doWork runs, so it builds the same notification that
     * doWork posts.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo = createForegroundInfo()

    override suspend fun doWork(): Result {
        // Running in the foreground is best effort; the flush goes on without it.
        runCatching { setForeground(createForegroundInfo()) }
        // The dependencies come from the application component through this entry point, since the
        // worker has no injected fields.
        val entryPoint = EntryPointAccessors.fromApplication(
            applicationContext,
            WorkerEntryPoint::class.java,
        )
        return try {
            val outbox = entryPoint.outboxRepository()
            // The queue is prepared before flushAll so that the flush sees it in that state.
            outbox.retryFailedNow()
            val sent = outbox.flushAll(force = true)
            val markReadQueue = entryPoint.markReadQueue()
            // Read marks are sent only after the outbox flush succeeds, so an exception there also
            // skips them.
            val markedRead = markReadQueue.flushPending()
            Log2.logger.i("[work] outbox flushed=$sent markRead=$markedRead")
            Result.success()
        } catch (e: Throwable) {
            Log2.logger.e("[work] flush failed", e)
            Result.failure()
        }
    }

    private fun createForegroundInfo(): ForegroundInfo {
        val context = applicationContext
        // Notification channels exist only from Android O. Creating an existing channel again
        // changes only its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            if (notificationManager != null) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    StringResources.translate("Отправка"),
                    NotificationManager.IMPORTANCE_LOW
                ).apply {
                    description = StringResources.translate("Фоновая отправка сообщений")
                    setShowBadge(false)
                }
                notificationManager.createNotificationChannel(channel)
            }
        }

        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        
        // Request code 0 with FLAG_UPDATE_CURRENT replaces any earlier PendingIntent for the same
        // Intent. FLAG_IMMUTABLE is required on newer targets.
        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

        // FOREGROUND_SERVICE_IMMEDIATE shows the notification at once instead of letting the
        // system defer it.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle("Min")
            .setContentText(StringResources.translate("Отправка сообщений"))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setContentIntent(pendingIntent)
            .setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
            .build()

        // A foreground service type can be passed only from Android Q.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundInfo(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            ForegroundInfo(NOTIFICATION_ID, notification)
        }
    }

    companion object {
        /**
         * A fixed id makes repeated runs update one notification instead of stacking new ones.
         */
        private const val NOTIFICATION_ID = 71002
        private const val CHANNEL_ID = "outbox_flush"
    }
}

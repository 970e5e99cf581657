package com.mirafen.call

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.locale.StringResolver
import com.mirafen.R
import logging.Log2

/**
 * Keeps the process in the foreground while a call rings or runs, showing the call's notification:
 * the ringing one while an incoming call waits, the ongoing one (mic and end actions) once
 * connected. CallManager starts and stops it.
 */
class CallForegroundService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val title = intent?.getStringExtra(EXTRA_TITLE).orEmpty()
        val video = intent?.getBooleanExtra(EXTRA_VIDEO, false) == true
        val ringing = intent?.action == ACTION_RING
        ensureChannel()
        val notification = if (ringing) ringingNotification(title) else ongoingNotification(title, video)
        // A ringing call holds no microphone yet; camera is claimed only for video.
        var type = ServiceInfo.FOREGROUND_SERVICE_TYPE_PHONE_CALL
        if (!ringing) {
            type = type or ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            if (video) type = type or ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
        }
        runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(NOTIFICATION_ID, notification, type)
            } else {
                startForeground(NOTIFICATION_ID, notification)
            }
        }.onFailure { Log2.warn("[call] foreground start failed", it) }
        // A killed process does not restart a call it no longer has.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    private fun ensureChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val system = getSystemService(NotificationManager::class.java) ?: return
        if (system.getNotificationChannel(CHANNEL_ID) != null) return
        system.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, text("Активный звонок"), NotificationManager.IMPORTANCE_LOW).apply {
                description = text("Уведомление во время текущего звонка")
                setShowBadge(false)
            },
        )
    }

    private fun ringingNotification(title: String): Notification =
        baseBuilder(title, text("Входящий звонок"))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .build()

    private fun ongoingNotification(title: String, video: Boolean): Notification =
        baseBuilder(title, text(if (video) "Видеозвонок" else "Идёт звонок"))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setUsesChronometer(true)
            .addAction(R.drawable.ic_stat_call, text("Микрофон"), receiverIntent(CallActionReceiver.ACTION_TOGGLE_MIC, 1))
            .addAction(R.drawable.ic_stat_call, text("Завершить"), receiverIntent(CallActionReceiver.ACTION_END, 2))
            .build()

    private fun baseBuilder(title: String, body: String): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_call)
            .setContentTitle(title)
            .setContentText(body)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // Tapping the notification brings the app (and its call screen) back.
        packageManager.getLaunchIntentForPackage(packageName)?.let { launch ->
            launch.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            builder.setContentIntent(
                PendingIntent.getActivity(this, 0, launch, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT),
            )
        }
        return builder
    }

    private fun receiverIntent(action: String, requestCode: Int): PendingIntent =
        PendingIntent.getBroadcast(
            this,
            requestCode,
            Intent(this, CallActionReceiver::class.java).setAction(action),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )

    private fun text(source: String): String = StringResolver.translate(StringResolver.currentLanguage(), source)

    companion object {
        // Same channel NotificationHelper creates for the ongoing call.
        const val CHANNEL_ID = "calls_ongoing"
        const val NOTIFICATION_ID = 424243
        private const val ACTION_START = "com.mirafen.call.START"
        private const val ACTION_RING = "com.mirafen.call.RING"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_VIDEO = "video"

        /** The call is connected: shows the ongoing-call notification. */
        fun start(context: Context, title: String, video: Boolean) {
            launch(context, Intent(context, CallForegroundService::class.java).setAction(ACTION_START)
                .putExtra(EXTRA_TITLE, title).putExtra(EXTRA_VIDEO, video))
        }

        /** An incoming call rings: keeps the process alive for it. */
        fun startRinging(context: Context, title: String) {
            launch(context, Intent(context, CallForegroundService::class.java).setAction(ACTION_RING)
                .putExtra(EXTRA_TITLE, title))
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, CallForegroundService::class.java))
        }

        // Starting from the background can be refused; the call goes on without the service.
        private fun launch(context: Context, intent: Intent) {
            runCatching { ContextCompat.startForegroundService(context, intent) }
                .onFailure { Log2.warn("[call] foreground service start failed", it) }
        }
    }
}

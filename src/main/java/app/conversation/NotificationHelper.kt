package app.conversation

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import app.auth.AuthUrls
import app.emoji.sync.MuteStore
import app.locale.StringResources
import com.mirafen.R
import com.mirafen.notifications.MessageReplyReceiver
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import logging.Log2
import okhttp3.OkHttpClient

/**
 * Posts and cancels the app's notifications: messages (with inline reply and mark-read), the
 * incoming call, missed calls, and the group summary; also reports and opens the system settings
 * that decide whether they arrive.
 */
class NotificationHelper(
    val context: Context,
    // Public because ImageFetchTask loads the caller's avatar with it.
    val httpClient: OkHttpClient,
    private val muteStore: MuteStore,
) {
    val appContext: Context = context.applicationContext ?: context

    /**
     * A per-install secret put on the call intents; MainActivity acts on a call action only when
     * the intent carries it, so other apps cannot accept or decline calls through it.
     */
    val intentAuthToken: String by lazy {
        val prefs = appContext.getSharedPreferences("minchat_intent_auth", Context.MODE_PRIVATE)
        prefs.getString("token", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("token", it).apply()
        }
    }

    private class IncomingCall(val conversationId: Long, val callId: String)

    // The call the incoming-call notification stands for; null once it is cancelled.
    @Volatile
    private var incomingCall: IncomingCall? = null

    // The latest texts per chat, shown stacked until the chat's notification is cancelled.
    private val messageLines = ConcurrentHashMap<Long, ArrayDeque<String>>()

    // One daemon thread loads call avatars, so a slow image server never holds up the caller.
    private val avatarExecutor = Executors.newSingleThreadExecutor { task ->
        Thread(task, "notification-avatar").apply { isDaemon = true }
    }

    private val manager: NotificationManagerCompat get() = NotificationManagerCompat.from(appContext)

    /** Safe to call often: creating an existing channel only refreshes its name and description. */
    fun createNotificationChannels() {
        val system = appContext.getSystemService(NotificationManager::class.java) ?: return
        val messages = NotificationChannel(
            MESSAGE_CHANNEL_ID,
            StringResources.translate("Сообщения"),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = StringResources.translate("Новые сообщения, когда приложение закрыто")
            enableVibration(true)
            setShowBadge(true)
        }
        // CallManager plays the ringtone and vibrates itself, so the channel stays quiet.
        val incoming = NotificationChannel(
            INCOMING_CALL_CHANNEL_ID,
            StringResources.translate("Входящие звонки"),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = StringResources.translate("Входящий звонок")
            setSound(null, null)
            enableVibration(false)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        }
        val ongoing = NotificationChannel(
            ONGOING_CALL_CHANNEL_ID,
            StringResources.translate("Активный звонок"),
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = StringResources.translate("Уведомление во время текущего звонка")
            setShowBadge(false)
        }
        val missed = NotificationChannel(
            MISSED_CALL_CHANNEL_ID,
            StringResources.translate("Звонки"),
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = StringResources.translate("Пропущенный звонок")
        }
        system.createNotificationChannels(listOf(messages, incoming, ongoing, missed))
    }

    fun isMessageChannelEnabled(): Boolean = isChannelEnabled(MESSAGE_CHANNEL_ID)

    fun isCallChannelEnabled(): Boolean = isChannelEnabled(INCOMING_CALL_CHANNEL_ID)

    private fun isChannelEnabled(id: String): Boolean {
        // Creating first keeps a fresh install from reading a channel that does not exist yet as
        // switched off.
        createNotificationChannels()
        val channel = manager.getNotificationChannel(id) ?: return false
        return channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /** Below Android 14 the permission is granted with the install. */
    fun canUseFullScreenIntent(): Boolean {
        if (Build.VERSION.SDK_INT < 34) return true
        val system = appContext.getSystemService(NotificationManager::class.java) ?: return false
        return system.canUseFullScreenIntent()
    }

    fun isBatteryOptimizationIgnored(): Boolean {
        val power = appContext.getSystemService(PowerManager::class.java) ?: return false
        return power.isIgnoringBatteryOptimizations(appContext.packageName)
    }

    fun openNotificationSettings() {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, appContext.packageName)
        if (!startSettings(intent)) openAppDetails()
    }

    fun openFullScreenIntentSettings() {
        if (Build.VERSION.SDK_INT >= 34) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT, packageUri())
            if (startSettings(intent)) return
        }
        // Older systems have no separate screen; full-screen intents follow the notification
        // settings there.
        openNotificationSettings()
    }

    fun openBatteryOptimizationSettings() {
        if (!startSettings(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))) openAppDetails()
    }

    /** Asks directly for the exemption, falling back to the list screen where the dialog is missing. */
    @SuppressLint("BatteryLife")
    fun requestBatteryOptimizationExemption() {
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, packageUri())
        if (!startSettings(intent)) openBatteryOptimizationSettings()
    }

    private fun packageUri(): Uri = Uri.parse("package:" + appContext.packageName)

    private fun openAppDetails() {
        startSettings(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri()))
    }

    // Callers hold the application context, so the screen needs a new task.
    private fun startSettings(intent: Intent): Boolean = runCatching {
        appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.onFailure { Log2.w("[notify] no settings screen for ${intent.action}", it) }.isSuccess

    /**
     * Without the notification permission the system drops the notification; a SecurityException
     * from a restricted device is logged instead of failing the caller.
     */
    @SuppressLint("MissingPermission")
    fun post(id: Int, notification: Notification) {
        post(null, id, notification)
    }

    @SuppressLint("MissingPermission")
    private fun post(tag: String?, id: Int, notification: Notification) {
        try {
            manager.notify(tag, id, notification)
        } catch (e: SecurityException) {
            Log2.w("[notify] post refused id=$id", e)
        }
    }

    // The app's launcher screen (MainActivity), found through the package manager.
    private fun launchIntent(): Intent =
        appContext.packageManager.getLaunchIntentForPackage(appContext.packageName) ?: Intent()

    /** Opens the chat, scrolled to [messageId] when one is given. */
    fun conversationIntent(conversationId: Long, messageId: Long?): PendingIntent {
        val intent = launchIntent().apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("conversation_id", conversationId)
            if (messageId != null) putExtra("message_id", messageId)
            // Intents differing only in extras share one PendingIntent; the identifier (and
            // below it the request code) keeps each chat's and message's intent apart.
            if (Build.VERSION.SDK_INT >= 29) identifier = "conversation:$conversationId:${messageId ?: 0L}"
        }
        val requestCode = (conversationId * 31 + (messageId ?: 0L)).toInt()
        return PendingIntent.getActivity(
            appContext,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    /**
     * One notification per chat, its id the chat id's low 32 bits with no tag, which is what the
     * mark-read paths cancel. Later messages of the chat stack up in it.
     */
    fun showMessageNotification(
        conversationId: Long,
        title: String,
        body: String?,
        silent: Boolean,
        mention: Boolean,
        messageId: Long?,
    ) {
        // Callers check the mute too; this is the last guard, and a mention still gets through.
        if (!mention && muteStore.isMuted(conversationId)) return
        createNotificationChannels()
        val text = body?.takeIf { it.isNotBlank() } ?: StringResources.translate("Новое сообщение")
        val lines = messageLines.getOrPut(conversationId) { ArrayDeque() }
        val shown = synchronized(lines) {
            lines.addLast(text)
            while (lines.size > MAX_LINES) lines.removeFirst()
            lines.toList()
        }
        val style = if (shown.size > 1) {
            NotificationCompat.InboxStyle().also { inbox -> shown.forEach { inbox.addLine(it) } }
        } else {
            NotificationCompat.BigTextStyle().bigText(text)
        }
        val builder = NotificationCompat.Builder(appContext, MESSAGE_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_message)
            .setContentTitle(title)
            .setContentText(text)
            .setStyle(style)
            .setNumber(shown.size)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setGroup(MESSAGE_GROUP)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setAutoCancel(true)
            .setContentIntent(conversationIntent(conversationId, messageId))
            .addAction(replyAction(conversationId))
            .addAction(markReadAction(conversationId))
        if (silent) {
            builder.setSilent(true)
        } else {
            builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        }
        post(conversationId.toInt(), builder.build())
        refreshSummary()
    }

    /** The realtime path's name for [showMessageNotification]. */
    fun showMessage(
        conversationId: Long,
        title: String,
        body: String?,
        silent: Boolean,
        mention: Boolean,
        messageId: Long?,
    ) = showMessageNotification(conversationId, title, body, silent, mention, messageId)

    private fun replyAction(conversationId: Long): NotificationCompat.Action {
        val label = StringResources.translate("Ответить")
        val input = RemoteInput.Builder(REPLY_KEY).setLabel(label).build()
        // RemoteInput writes the typed text into the intent, so this one must stay mutable.
        val mutability = if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
        val pending = PendingIntent.getBroadcast(
            appContext,
            conversationId.toInt(),
            receiverIntent(ACTION_REPLY, conversationId),
            mutability or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Action.Builder(R.drawable.ic_stat_message, label, pending)
            .addRemoteInput(input)
            .setAllowGeneratedReplies(true)
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
            .setShowsUserInterface(false)
            .build()
    }

    private fun markReadAction(conversationId: Long): NotificationCompat.Action {
        val pending = PendingIntent.getBroadcast(
            appContext,
            conversationId.toInt(),
            receiverIntent(ACTION_MARK_READ, conversationId),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        return NotificationCompat.Action.Builder(
            R.drawable.ic_stat_message,
            StringResources.translate("Прочитано"),
            pending,
        )
            .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
            .setShowsUserInterface(false)
            .build()
    }

    private fun receiverIntent(action: String, conversationId: Long): Intent =
        Intent(appContext, MessageReplyReceiver::class.java)
            .setAction(action)
            .putExtra("conversation_id", conversationId)

    fun cancelMessageNotification(conversationId: Long) {
        messageLines.remove(conversationId)
        manager.cancel(conversationId.toInt())
        refreshSummary()
    }

    /**
     * Clears every notification of the app except a ringing call, which must stay until the call
     * is answered or ends. Foreground-service notifications are left by the system anyway.
     */
    fun cancelAll() {
        messageLines.clear()
        val system = appContext.getSystemService(NotificationManager::class.java)
        val active = runCatching { system?.activeNotifications }.getOrNull()
        if (active == null) {
            if (incomingCall == null) manager.cancelAll()
            return
        }
        for (shown in active) {
            if (shown.tag == null && shown.id == INCOMING_CALL_ID) continue
            manager.cancel(shown.tag, shown.id)
        }
    }

    /**
     * Keeps one summary over the message notifications while two or more are shown, and removes
     * it when fewer remain.
     */
    fun refreshSummary() {
        val system = appContext.getSystemService(NotificationManager::class.java) ?: return
        val grouped = runCatching { system.activeNotifications }.getOrNull().orEmpty()
            .filter { it.notification.group == MESSAGE_GROUP && it.id != SUMMARY_ID }
        if (grouped.size < 2) {
            manager.cancel(SUMMARY_ID)
            return
        }
        val title = StringResources.translate("Новые сообщения")
        val inbox = NotificationCompat.InboxStyle().setBigContentTitle(title)
        val names = ArrayList<CharSequence>()
        grouped.forEach { shown ->
            val extras = shown.notification.extras
            val name = extras.getCharSequence(NotificationCompat.EXTRA_TITLE)
            val text = extras.getCharSequence(NotificationCompat.EXTRA_TEXT)
            if (name != null) names.add(name)
            inbox.addLine(listOfNotNull(name, text).joinToString(": "))
        }
        val summary = NotificationCompat.Builder(appContext, MESSAGE_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_message)
            .setContentTitle(title)
            .setContentText(names.joinToString(", "))
            .setNumber(grouped.size)
            .setStyle(inbox)
            .setGroup(MESSAGE_GROUP)
            .setGroupSummary(true)
            // The chats' own notifications alert; the summary only gathers them.
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setAutoCancel(true)
            .build()
        post(SUMMARY_ID, summary)
    }

    /**
     * Shows the ringing call at once, then again with the caller's avatar once it has loaded.
     * [startedAt] is in epoch seconds, [ringTtl] in seconds.
     */
    fun showIncomingCall(
        conversationId: Long,
        callId: String?,
        mode: String,
        title: String,
        body: String,
        avatarUrl: String?,
        ringTtl: Int?,
        startedAt: Long?,
    ) {
        createNotificationChannels()
        val id = callId.orEmpty()
        incomingCall = IncomingCall(conversationId, id)
        val avatar = avatarUrl?.takeIf { it.isNotBlank() }
            ?.let { runCatching { AuthUrls.baseUrl.resolve(it)?.toString() }.getOrNull() }
        showCallNotification(conversationId, title, id, body, mode, avatar, ringTtl, startedAt, null)
        if (avatar != null) {
            avatarExecutor.execute(
                ImageFetchTask(this, avatar, conversationId, title, id, body, mode, ringTtl, startedAt)
            )
        }
    }

    /**
     * Builds and posts the incoming-call notification; ImageFetchTask calls it again with the
     * loaded [avatar].
     */
    fun showCallNotification(
        conversationId: Long,
        title: String,
        callId: String,
        body: String,
        mode: String,
        avatarUrl: String?,
        ringTtl: Int?,
        startedAt: Long?,
        avatar: Bitmap?,
    ) {
        val current = incomingCall
        // An avatar that loads after the call was answered, declined or replaced must not bring
        // the notification back.
        if (current == null || current.conversationId != conversationId || current.callId != callId) return
        val remainingMs = ringRemainingMs(ringTtl, startedAt)
        if (remainingMs != null && remainingMs <= 0L) {
            incomingCall = null
            return
        }
        val extras = CallExtras(conversationId, callId, mode, title, avatarUrl, ringTtl, startedAt)
        val fullScreen = callIntent(ACTION_SHOW_INCOMING, extras, 1)
        val accept = NotificationCompat.Action.Builder(
            R.drawable.ic_stat_call,
            StringResources.translate("Принять"),
            callIntent(ACTION_ACCEPT, extras, 2),
        ).build()
        val decline = NotificationCompat.Action.Builder(
            R.drawable.ic_stat_call,
            StringResources.translate("Отклонить"),
            callIntent(ACTION_DECLINE, extras, 3),
        ).build()
        val builder = NotificationCompat.Builder(appContext, INCOMING_CALL_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_call)
            .setContentTitle(title)
            .setContentText(body)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOngoing(true)
            .setAutoCancel(false)
            // The repost with the avatar must not alert a second time.
            .setOnlyAlertOnce(true)
            .setContentIntent(fullScreen)
            .setFullScreenIntent(fullScreen, true)
            .addAction(decline)
            .addAction(accept)
        if (avatar != null) builder.setLargeIcon(avatar)
        if (remainingMs != null) builder.setTimeoutAfter(remainingMs)
        post(INCOMING_CALL_ID, builder.build())
    }

    private class CallExtras(
        val conversationId: Long,
        val callId: String,
        val mode: String,
        val title: String,
        val avatarUrl: String?,
        val ringTtl: Int?,
        val startedAt: Long?,
    )

    // The extras MainActivity.handleIncomingIntent reads; intent_auth makes it trust the action.
    private fun callIntent(action: String, extras: CallExtras, slot: Int): PendingIntent {
        val intent = launchIntent().apply {
            this.action = action
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("call_action", action)
            putExtra("intent_auth", intentAuthToken)
            putExtra("conversation_id", extras.conversationId)
            if (extras.callId.isNotEmpty()) putExtra("call_id", extras.callId)
            putExtra("call_mode", extras.mode)
            putExtra("call_title", extras.title)
            if (extras.avatarUrl != null) putExtra("call_avatar", extras.avatarUrl)
            if (extras.ringTtl != null) putExtra("ring_ttl", extras.ringTtl)
            if (extras.startedAt != null) putExtra("started_at", extras.startedAt)
        }
        return PendingIntent.getActivity(
            appContext,
            INCOMING_CALL_ID + slot,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
    }

    // Null when the ring time is unknown; a start time ahead of this clock counts as just now.
    private fun ringRemainingMs(ringTtl: Int?, startedAt: Long?): Long? {
        if (ringTtl == null || ringTtl <= 0) return null
        val elapsedMs = if (startedAt != null && startedAt > 0L) {
            (System.currentTimeMillis() - startedAt * 1000L).coerceAtLeast(0L)
        } else {
            0L
        }
        return ringTtl * 1000L - elapsedMs
    }

    fun cancelIncomingCall() {
        incomingCall = null
        manager.cancel(INCOMING_CALL_ID)
    }

    /** CallViewModel's name for [cancelIncomingCall], used when the call is accepted. */
    fun clear() = cancelIncomingCall()

    /** The realtime path's name for [cancelIncomingCall]. */
    fun cancelCall() = cancelIncomingCall()

    /** Tagged so it never replaces the chat's message notification, which shares the id. */
    fun showMissedCall(conversationId: Long, callerName: String) {
        createNotificationChannels()
        val notification = NotificationCompat.Builder(appContext, MISSED_CALL_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_stat_call)
            .setContentTitle(StringResources.translate("Пропущенный звонок"))
            .setContentText(callerName)
            .setCategory(NotificationCompat.CATEGORY_MISSED_CALL)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
            .setWhen(System.currentTimeMillis())
            .setShowWhen(true)
            .setAutoCancel(true)
            .setContentIntent(conversationIntent(conversationId, null))
            .build()
        post(MISSED_CALL_TAG, conversationId.toInt(), notification)
    }

    companion object {
        const val MESSAGE_CHANNEL_ID = "messages_v2"
        const val INCOMING_CALL_CHANNEL_ID = "calls_incoming"
        // For the call's foreground service notification.
        const val ONGOING_CALL_CHANNEL_ID = "calls_ongoing"
        const val MISSED_CALL_CHANNEL_ID = "calls_missed"
        const val INCOMING_CALL_ID = 424242

        private const val SUMMARY_ID = 424241
        private const val MESSAGE_GROUP = "messages"
        private const val MISSED_CALL_TAG = "missed_call"
        private const val MAX_LINES = 5
        private const val REPLY_KEY = "reply_text"
        private const val ACTION_REPLY = "com.mirafen.notify.ACTION_REPLY"
        private const val ACTION_MARK_READ = "com.mirafen.notify.ACTION_MARK_READ"
        private const val ACTION_SHOW_INCOMING = "com.mirafen.call.ACTION_SHOW_INCOMING"
        private const val ACTION_ACCEPT = "com.mirafen.call.ACTION_ACCEPT"
        private const val ACTION_DECLINE = "com.mirafen.call.ACTION_DECLINE"
    }
}

package com.mirafen.notifications

import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.call.CallManager
import app.call.CallStatus
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.mirafen.MainActivity
import com.mirafen.R
import app.conversation.ServiceComponent
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import javax.inject.Inject
import app.lifecycle.AppVisibility as AppState
import app.locale.StringResources
import logging.Log2
import app.conversation.NotificationHelper
import app.conversation.NotifyGate
import app.conversation.PushTokenManager
import realtime.RealtimeManager
import app.emoji.sync.AuthTokenStore
import app.emoji.sync.MuteStore
import app.emoji.sync.UserSession

@AndroidEntryPoint
class MinChatFirebaseMessagingService : FirebaseMessagingService() {
    @Inject lateinit var notifications: NotificationHelper
    @Inject lateinit var registrar: PushTokenManager
    @Inject lateinit var callManager: CallManager
    @Inject lateinit var muteStore: MuteStore
    @Inject lateinit var currentUserStore: UserSession
    @Inject lateinit var notifyGate: NotifyGate
    @Inject lateinit var tokenStore: AuthTokenStore
    @Inject lateinit var realtimeManager: RealtimeManager

    override fun onCreate() {
        // What Hilt's generated service base did: fill the injected fields from the service's component.
        (ServiceComponentManager(this).generatedComponent() as ServiceComponent).injectMinChatFirebaseMessagingService(this)
        super.onCreate()
    }

    override fun onMessageReceived(message: RemoteMessage) {
        // Channels are ensured first because several branches below post notifications.
        notifications.createNotificationChannels()
        val data = message.data
        // A push without a type is handled as an ordinary message.
        val type = data["type"] ?: "message"
        // A login code push is handled before the conversation_id check because it carries no
        // conversation.
        if (type == "login_code") {
            val loginCode = data["code"].orEmpty()

            if (loginCode.isNotBlank()) {
                val helper = notifications
                var text = data["body"].orEmpty()
                val context = helper.context
                val intent = Intent(context, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
                }
                // 424243 is both the request code and the notification id, so a newer code
                // replaces the earlier notification.
                val pendingIntent = PendingIntent.getActivity(
                    context,
                    424243,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                )
                // The push body wins, and the code is formatted into the text only when the body
                // is blank.
                if (text.isBlank()) {
                    text = StringResources.translate("Код для входа: %s").format(loginCode)
                }
                // The login code notification disappears after ten minutes.
                val notification = NotificationCompat.Builder(context, "messages_v2")
                    .setSmallIcon(R.drawable.ic_stat_message)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(text)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setTimeoutAfter(600_000L)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .build()
                helper.post(424243, notification)
            }
            return
        }

        // A conversation_id that is missing or not a number drops the push.
        val conversationId = data["conversation_id"]?.toLongOrNull()
        if (conversationId == null) {
            Log2.logger.w("[push] drop FCM without conversation_id type=$type")
            return
        }
        Log2.logger.i("[push] fcm type=$type conv=$conversationId fg=${AppState.isForeground}")

        val title = data["title"] ?: "Min Chat"
        val body = data["body"].orEmpty()
        when (type) {
            "call" -> {
                // Call pushes are ignored while the app is in the foreground.
                if (AppState.isForeground) return
                val callId = data["call_id"]
                val callMode = data["mode"] ?: "audio"
                val callerAvatar = data["caller_avatar"]?.takeIf { it.isNotBlank() }
                val ringTtl = data["ring_ttl"]?.toIntOrNull()
                val startedAt = data["started_at"]?.toLongOrNull()
                // With a signed-in session, realtime and call polling are started here.
                val hasSession = tokenStore.getToken().isNullOrBlank().not()
                if (hasSession) {
                    realtimeManager.start()
                    callManager.startPolling()
                }
                // The incoming-call notification appears only when handleIncomingCall returns true.
                if (callManager.handleIncomingCall(conversationId, callId, callMode, title, callerAvatar, ringTtl, startedAt)) {
                    notifications.showIncomingCall(conversationId, callId, callMode, title, body.ifBlank { StringResources.translate("Входящий звонок") }, callerAvatar, ringTtl, startedAt)
                }
            }
            "call_ended" -> {
                val callId = data["call_id"]?.takeIf { it.isNotBlank() }
                val reason = data["reason"]
                val manager = callManager
                val helper = manager.notifications
                // The call is marked ended before the state is read, even when the state turns out
                // to belong to another call.
                manager.markCallEnded(callId)
                val s = manager.state.value
                // A push for another call only clears the incoming-call notification.
                if (callId != null && s.callId != null && callId != s.callId) {
                    helper.cancelIncomingCall()
                    return
                }
                if (s.status == CallStatus.IDLE) {
                    helper.cancelIncomingCall()
                    return
                }
                // If the active call belongs to another conversation, it is left alone.
                if (s.conversationId != null && s.conversationId != conversationId) return
                // Status and peer name are read before endCall, which may reset the state.
                val wasIncoming = s.status == CallStatus.INCOMING
                val peerName = s.title
                manager.endCall(null)
                if (wasIncoming) {
                    manager.showMissedCallNotification(peerName, conversationId, reason)
                }
            }
            "call_answered" -> {
                val callId = data["call_id"]?.takeIf { it.isNotBlank() }
                callManager.onAnsweredElsewhere(conversationId, callId)
            }
            "reminder" -> {
                val helper = notifications
                val messageId = data["message_id"]?.toLongOrNull()
                val reminderId = data["reminder_id"]?.toLongOrNull()
                val builder = NotificationCompat.Builder(helper.context, "messages_v2")
                    .setSmallIcon(R.drawable.ic_stat_message)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .setCategory(NotificationCompat.CATEGORY_REMINDER)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setContentIntent(helper.conversationIntent(conversationId, messageId))
                // One notification per reminder, else per message, else per conversation.
                val notificationId = (700_000L + (reminderId ?: messageId ?: conversationId)).toInt()
                helper.post(notificationId, builder.build())
                helper.refreshSummary()
            }
            else -> {
                // Messages never notify while the app is in the foreground.
                if (AppState.isForeground) return
                // No notification for the user's own messages.
                val senderId = data["sender_id"]?.toLongOrNull()
                val myId = currentUserStore.getUserId()
                // The push is skipped only when both ids are known and equal.
                if (senderId != null && myId != null && senderId == myId) return
                val isMention = data["mention"] == "1"
                val isSilent = data["silent"] == "1"
                // A mention is shown even in a muted chat.
                if (!isMention && muteStore.isMuted(conversationId)) return
                // Each shown notification is recorded so the gate can suppress later ones for the
                // same chat.
                if (!notifyGate.isSuppressed(conversationId)) {
                    notifications.showMessageNotification(
                        conversationId,
                        title,
                        body,
                        isSilent,
                        isMention,
                        if (isMention) data["message_id"]?.toLongOrNull() else null,
                    )
                    notifyGate.recordNotified(conversationId)
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        registrar.onTokenRefreshed(token)
    }
}

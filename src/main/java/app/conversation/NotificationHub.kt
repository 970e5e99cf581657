package app.conversation

import app.call.CallManager
import app.call.CallStatus
import app.emoji.sync.ExpiringCache
import app.emoji.sync.MuteStore
import app.emoji.sync.TimestampHolder
import app.emoji.sync.UserSession
import app.emoji.sync.VideoDownloadStore
import app.lifecycle.AppVisibility
import app.locale.StringResolver
import com.mirafen.data.remote.dto.MessageDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Log2
import realtime.CallEnded
import realtime.CallStarted
import realtime.MessageSent
import realtime.RealtimeBus
import realtime.VideoDownloadUpdated

/**
 * While signed in, turns realtime events into what the user should notice: notifications for
 * new messages from other chats (with a beep while the app is open) and for incoming calls while
 * it is closed. Started on login and stopped on logout by MainViewModel.
 */
class NotificationHub(
    val stream: RealtimeBus,
    val notifications: NotificationHelper,
    val account: UserSession,
    // The chat on screen; ConversationViewModel sets it while a chat is open.
    val openChat: TimestampHolder,
    val conversationSync: VideoDownloadStore,
    val beepPlayer: BeepPlayer,
    val mutes: MuteStore,
    // Client ids of messages this device just sent, with the time until which their echo is
    // ignored.
    val sentMessages: ExpiringCache,
    val throttle: NotifyGate,
    val callManager: CallManager,
) {
    // SupervisorJob keeps a failure in one event's handling from ending the collection.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var job: Job? = null

    /** Repeated calls keep the one running collector. */
    @Synchronized
    fun start() {
        if (job?.isActive == true) return
        job = scope.launch {
            stream.flow.collect { event ->
                // One bad event is logged and skipped, so later events still notify.
                runCatching { handle(event) }.onFailure { Log2.w("[notify] event failed", it) }
            }
        }
    }

    /** On logout: the collector stops and the signed-out account's notifications go. */
    @Synchronized
    fun stop() {
        job?.cancel()
        job = null
        notifications.cancelAll()
    }

    private fun handle(event: Any?) {
        when (event) {
            is MessageSent -> onMessage(event.message)
            is CallStarted -> onCallStarted(event)
            // CallManager ends its own state; only the ringing notification is left to clear.
            is CallEnded -> notifications.cancelCall()
            is VideoDownloadUpdated -> conversationSync.putEvent(event)
            else -> {}
        }
    }

    private fun onMessage(message: MessageDto) {
        val conversationId = message.conversationId ?: return
        if (message.type == "system" || message.isOwn) return
        // The echo of a message this client sent moments ago is not news; a blank client id
        // never matches.
        val clientId = message.clientId?.trim().orEmpty()
        if (clientId.isNotEmpty()) {
            sentMessages.cleanup()
            val expiresAt = sentMessages.entries[clientId] as? Long
            if (expiresAt != null && expiresAt >= System.currentTimeMillis()) return
        }
        // With either id unknown the message counts as someone else's.
        val myId = account.getUserId()
        val authorId = message.user?.id
        if (myId != null && authorId != null && authorId == myId) return
        // A mention gets through a muted chat.
        val mentioned = myId != null && message.mentions.contains(myId)
        if (!mentioned && mutes.isMuted(conversationId)) return
        val foreground = AppVisibility.isForeground
        // The open chat shows the message itself; other chats, or any chat while the app is
        // closed, notify unless the gate holds them back.
        if (foreground && openChat.value == conversationId) return
        if (throttle.isThrottled(conversationId)) return

        val name = message.user?.name ?: translate("Новое сообщение")
        val content = previewText(message)
        val mentionId = if (mentioned) message.id else null
        if (foreground) {
            // In the app the beep is the sound, so the notification itself stays silent; no beep
            // during a call or for a silent message.
            if (callManager.stateFlow.value.status == CallStatus.IDLE && !message.silent) {
                beepPlayer.scope.launch { beepPlayer.play() }
            }
            notifications.showMessage(conversationId, name, content, true, mentioned, mentionId)
        } else {
            notifications.showMessage(conversationId, name, content, message.silent, mentioned, mentionId)
        }
        NotifyGate.markNotified(throttle, conversationId)
    }

    // A message without text is described by its kind; only the first attachment decides.
    private fun previewText(message: MessageDto): String {
        val content = message.content?.takeIf { it.isNotBlank() }
        return when {
            message.type == "poll" ->
                if (content != null) String.format(translate("Опрос: %s"), content) else translate("Опрос")
            message.type == "todo" ->
                if (content != null) String.format(translate("Список: %s"), content) else translate("Список")
            content != null -> content
            else -> when (message.attachments.firstOrNull()?.type) {
                null -> translate("Вложение")
                "audio" -> translate("Аудио")
                "image" -> translate("Фото")
                "video" -> translate("Видео")
                else -> translate("Файл")
            }
        }
    }

    /**
     * In the open app CallManager shows the call screen; the notification is for a closed app,
     * and only for private (or untyped) chats, as group calls do not ring.
     */
    private fun onCallStarted(event: CallStarted) {
        val type = event.conversationType
        if ((type != null && type != "private") || AppVisibility.isForeground) return
        // The user's own call, seen from another device, does not ring here.
        val myId = account.getUserId()
        if (myId != null && event.callerId == myId) return
        // Busy in another call: CallManager answers busy, so nothing rings.
        val state = callManager.stateFlow.value
        if (state.status != CallStatus.IDLE &&
            !(state.status == CallStatus.INCOMING && state.conversationId == event.conversationId)
        ) return
        // The conversation name wins over the caller name.
        val callerName = event.conversationName ?: event.callerName ?: translate("Входящий звонок")
        val title = if (event.mode == "video") translate("Входящий видеозвонок") else translate("Входящий звонок")
        // The event has no start time; it is taken as now, in seconds.
        val nowSeconds = System.currentTimeMillis() / 1000L
        notifications.showIncomingCall(
            event.conversationId,
            event.callId,
            event.mode ?: "audio",
            callerName,
            title,
            event.conversationAvatar ?: event.callerAvatar,
            event.ringTtl,
            nowSeconds,
        )
    }

    private fun translate(text: String): String =
        StringResolver.translate(StringResolver.currentLanguage(), text)
}

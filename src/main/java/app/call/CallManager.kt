/*
 * Runs the whole life of a voice or video call (incoming ring, outgoing start, LiveKit room
 * connection and teardown) and publishes it as one CallState flow that observers read. Incoming
 * pushes enter handleIncomingCall, which drops call ids that ended recently (kept in memory and in
 * SharedPreferences for two minutes) and pushes whose ttl has run out, then showIncomingCall takes
 * a wake lock, starts the foreground service and hands off to startRinging for sound and the
 * timeout. connectRoom builds the room, feeds every room event into updateParticipants and moves
 * the status to ACTIVE through onCallConnected. endCall is the one teardown path; finishCall and
 * hangUp wrap it and report the end to the server through sendEndCall. Coroutines launched here
 * run on Dispatchers.Main.immediate.
 */
package app.call

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.content.ContextCompat
import app.auth.MinChatApi
import app.lifecycle.AppVisibility
import app.chat.ui3.AudioPlayerController
import app.chat.coroutines.MultiActionSuspendLambda
import app.chat.ui4.SuspendTask
import realtime.RealtimeBus
import com.mirafen.call.CallForegroundService
import com.mirafen.data.remote.dto.CallEndResponse
import com.mirafen.data.remote.dto.EndCallRequest
import com.twilio.audioswitch.AudioDevice
import app.locale.StringResolver as Localization
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.events.collect
import io.livekit.android.room.Room
import io.livekit.android.room.participant.AudioTrackPublishDefaults
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.VideoTrackPublishDefaults
import io.livekit.android.room.track.LocalAudioTrackOptions
import io.livekit.android.room.track.LocalVideoTrackOptions
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoCaptureParameter
import io.livekit.android.room.track.VideoEncoding
import io.livekit.android.room.track.VideoTrack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Log2 as AppLog
import app.conversation.NotificationHelper
import org.json.JSONObject
import proximity.ProximityHelper
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Owns the call state and all ringing, wake-lock, timer and room resources; audioPlayback is
 * paused whenever a call starts ringing or a room is connected.
 */
class CallManager(
    @JvmField val context: Context,
    val api: MinChatApi,
    val bus: RealtimeBus,
    val notifications: NotificationHelper,
    private val audioPlayback: AudioPlayerController,
) {
    /**
     * SupervisorJob keeps one failing child, such as a ring timer, from cancelling the others;
     * Main.immediate runs a launched block at once when the caller is already on the main thread.
     */
    @JvmField val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Every change goes through update with copy, so observers of stateFlow always see a complete
     * snapshot.
     */
    @JvmField val state = MutableStateFlow(CallState())
    val stateFlow: StateFlow<CallState> = state.asStateFlow()
    private val proximityHelper = ProximityHelper(context)
    val audioSession = AudioSession(context)
    var defaultTimeout = 3600

    // Call ids that ended recently, mapped to the time until which late pushes for them are ignored.
    private val endedCalls = ConcurrentHashMap<String, Long>()
    /**
     * Keys are call ids and values are expiry times in epoch milliseconds, so a call marked ended
     * stays ignored across a process restart.
     */
    private val prefs by lazy { context.getSharedPreferences("call_ended", Context.MODE_PRIVATE) }

    var room: Room? = null
    private var connectJob: Job? = null
    private var mediaJob: Job? = null
    /**
     * Holds the ring timeout started by startRinging; cancelled on connect, on end and when a new
     * ring starts.
     */
    var ringLoopJob: Job? = null
    private var reconnectJob: Job? = null
    var stopped = false
    private var ringtonePlayer: MediaPlayer? = null
    private var vibrator: Vibrator? = null
    var wakeLock: PowerManager.WakeLock? = null
    private var timeoutJob: Job? = null
    var callTimerJob: Job? = null
    var statsJob: Job? = null
    var callUrl: String? = null
    var callToken: String? = null
    var callStartTime: Long? = null
    private var attempts = 0
    var iceCandidateType: String? = null
    private var ended = false
    var answered = false
    private var muted = false
    /**
     * Holds the outgoing-call check launched by startOutgoingCall.
     */
    @JvmField var ringJob: Job? = null

    init {
        // Drops expired persisted entries as soon as the manager exists.
        scope.launch { pruneEndedCalls() }
    }

    /**
     * Each release is wrapped separately so a player in a bad state still lets the vibrator be
     * cancelled; the nulls make repeated calls harmless.
     */
    fun stopRingtone() {
        runCatching {
            ringtonePlayer?.stop()
            ringtonePlayer?.release()
        }
        ringtonePlayer = null
        runCatching { vibrator?.cancel() }
        vibrator = null
    }

    /**
     * Turns the audio switch's device list into CallAudioRoute entries; ids come from
     * describeDevice so selectedAudioRouteId matches exactly one route's id.
     */
    fun updateAudioDevices(devices: List<AudioDevice>, selected: AudioDevice?) {
        val routes = devices.map { device ->
            val id = describeDevice(device)
            val kind = when (device) {
                is AudioDevice.BluetoothHeadset -> AudioRouteKind.BLUETOOTH
                is AudioDevice.WiredHeadset -> AudioRouteKind.WIRED
                is AudioDevice.Earpiece -> AudioRouteKind.EARPIECE
                is AudioDevice.Speakerphone -> AudioRouteKind.SPEAKER
                else -> AudioRouteKind.SPEAKER
            }
            val name = when (device) {
                is AudioDevice.BluetoothHeadset -> device.name.takeIf { it.isNotBlank() && !it.equals("Bluetooth", true) } ?: "Bluetooth"
                is AudioDevice.WiredHeadset -> Localization.translate(Localization.currentLanguage(), "Наушники")
                is AudioDevice.Earpiece -> Localization.translate(Localization.currentLanguage(), "Телефон")
                is AudioDevice.Speakerphone -> Localization.translate(Localization.currentLanguage(), "Динамик")
                else -> device.name
            }
            CallAudioRoute(id, kind, name)
        }
        val selectedId = selected?.let { describeDevice(it) }
        // A null selection keeps the previous speakerOn and selected id, so a transient empty
        // selection does not reset the UI.
        state.update {
            it.copy(
                speakerOn = when {
                    selected is AudioDevice.Speakerphone -> true
                    selected == null -> it.speakerOn
                    else -> false
                },
                audioRoutes = routes,
                selectedAudioRouteId = selectedId ?: it.selectedAudioRouteId,
            )
        }
    }

    /**
     * The proximity sensor is on only during an ACTIVE or RECONNECTING call with the speaker off
     * and no video, camera or screen share. For example, an active voice call on the earpiece
     * enables it, and switching to the speaker turns it off on the next call here.
     */
    fun updateProximitySensor() {
        val current = state.value
        val status = current.status
        val shouldEnable = (status == CallStatus.ACTIVE || status == CallStatus.RECONNECTING) &&
            !current.speakerOn &&
            !current.isVideo() &&
            !current.cameraEnabled &&
            !current.screenEnabled
        proximityHelper.setEnabled(shouldEnable)
    }

    fun showIncomingCall(
        conversationId: Long,
        ringTtl: Int?,
        conversationType: String?,
        callId: String?,
        mode: String,
        title: String,
        avatar: String?,
    ) {
        // Ring ttl falls back to tokenTtl and is never below 5 s: a ringTtl of 2 becomes 5.
        val callTtl = (ringTtl ?: state.value.tokenTtl).coerceAtLeast(5)
        // An earlier ring start, such as the sent time seeded by handleIncomingCall, is kept
        // rather than replaced with now.
        val startedAt = state.value.ringStartedAtEpochSec ?: (System.currentTimeMillis() / 1000L)
        val ttlSnapshot = state.value.incomingRingTtl ?: callTtl
        state.update {
            it.copy(
                status = CallStatus.INCOMING,
                conversationId = conversationId,
                conversationType = conversationType,
                callId = callId,
                mode = mode,
                title = title,
                avatar = avatar,
                speakerOn = mode == "video",
                endReason = null,
                pendingAutoAccept = false,
                ringStartedAtEpochSec = startedAt,
                incomingRingTtl = ttlSnapshot,
            )
        }
        audioPlayback.pause()
        CallForegroundService.startRinging(context, title)

        // The previous lock is released before a new one is made so repeated rings do not leave
        // extra locks held.
        runCatching { wakeLock?.takeIf { it.isHeld }?.release() }
        wakeLock = null
        runCatching {
            val pm = ContextCompat.getSystemService(context, PowerManager::class.java) ?: return@runCatching
            val wl = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "minchat:incoming_call"
            )
            // Not reference counted, so the single release in endCall or onCallConnected frees it
            // however often it was acquired.
            wl.setReferenceCounted(false)
            // Timeout is ttl plus 5 s, at least 10 s: ttl 30 gives 35 000 ms and ttl 5 gives 10
            // 000 ms, so the lock lapses on its own even if nothing releases it.
            wl.acquire((callTtl + 5).coerceAtLeast(10) * 1000L)
            wakeLock = wl
        }.onFailure { AppLog.warn("[call] ring wake lock failed", it) }

        startRinging(callTtl, rehydrate = false)
    }

    /**
     * Teardown order: ringing and wake lock first, then timers and per-call fields, then the audio
     * session, then the room, then the service and notification, and the state reset last.
     */
    fun endCall(reason: String?) {
        ringLoopJob?.cancel()
        ringLoopJob = null
        stopRingtone()
        runCatching { wakeLock?.takeIf { it.isHeld }?.release() }
        wakeLock = null
        proximityHelper.setEnabled(false)
        timeoutJob?.cancel()
        timeoutJob = null
        callTimerJob?.cancel()
        callTimerJob = null
        statsJob?.cancel()
        statsJob = null
        callUrl = null
        callToken = null
        callStartTime = null
        attempts = 0
        iceCandidateType = null
        ended = false
        answered = false
        muted = false
        audioSession.stop()
        // Must run before the state reset below, because it reads the call id that the reset
        // clears.
        markCallEnded(state.value.callId)
        mediaJob?.cancel()
        mediaJob = null
        connectJob?.cancel()
        connectJob = null
        // Disconnect and release are wrapped separately so a failed disconnect still releases the
        // room.
        runCatching { room?.disconnect() }
        runCatching { room?.release() }
        room = null
        CallForegroundService.stop(context)
        notifications.cancelIncomingCall()
        // Only enabled, the two ttls, activeGroupCalls and the given endReason survive; every
        // other field goes back to its default.
        state.update {
            CallState(
                enabled = it.enabled,
                tokenTtl = it.tokenTtl,
                ringTtl = it.ringTtl,
                endReason = reason,
                activeGroupCalls = it.activeGroupCalls,
            )
        }
        // finishCall, hangUp and the other internal callers pass null, so only a direct endCall
        // with a reason emits on the bus.
        if (reason != null) {
            scope.launch { bus.emitCallEnded(reason) }
        }
    }

    /**
     * Reads the conversation, call id, title and status first because endCall wipes them, then
     * reports the end with duration 0 and shows a missed-call notice only if the call was still
     * ringing.
     */
    fun finishCall(reason: String?) {
        val current = state.value
        val conversationId = current.conversationId
        val callId = current.callId
        val title = current.title
        val wasIncoming = current.status == CallStatus.INCOMING
        endCall(null)
        reportCallEnded(conversationId, callId, reason, 0)
        if (wasIncoming) {
            showMissedCallNotification(callerName = title, conversationId = conversationId, reason = reason)
        }
    }

    /**
     * When this conversation is the one ringing, the full finish runs; otherwise only the server
     * is told and the incoming notification is removed, leaving the current state untouched.
     */
    fun declineCall(conversationId: Long, callId: String?) {
        val current = state.value
        if (current.status == CallStatus.INCOMING && current.conversationId == conversationId) {
            finishCall("declined")
            return
        }
        reportCallEnded(conversationId, callId, "declined", 0)
        notifications.cancelIncomingCall()
    }

    /**
     * Negative differences, such as after a clock change, are clamped to 0; 90 500 ms since
     * connect gives 90.
     */
    fun elapsedSeconds(): Int {
        val connectedAt = state.value.connectedAtMs ?: return 0
        val seconds = ((System.currentTimeMillis() - connectedAt) / 1000).toInt()
        return if (seconds >= 0) seconds else 0
    }

    fun hangUp(reason: String?) {
        val current = state.value
        val conversationId = current.conversationId
        val callId = current.callId
        // The duration and summary must be read before endCall clears connectedAtMs, attempts and
        // iceCandidateType.
        val durationSec = elapsedSeconds()
        reportCallSummary(current)
        endCall(null)
        // Unlike finishCall, the server gets the measured duration here.
        scope.launch {
            sendEndCall(conversationId, callId, reason, durationSec)
        }
    }

    /**
     * Dismisses the ringing only when it is not being accepted locally; the call ids are compared
     * only when both are non-blank, so callId "a" against a push for "b" is ignored, while a blank
     * id on either side matches by conversation alone.
     */
    fun onAnsweredElsewhere(conversationId: Long, callId: String?) {
        val current = state.value
        if (current.status == CallStatus.INCOMING && !current.pendingAutoAccept && !answered) {
            if (current.conversationId != conversationId) return
            if (!callId.isNullOrBlank() && !current.callId.isNullOrBlank() && callId != current.callId) return
            val targetId = callId ?: current.callId
            AppLog.info("[call] answered elsewhere conv=$conversationId callId=$callId")
            markCallEnded(targetId)
            endCall(null)
            notifications.cancelIncomingCall()
            return
        }
        // With nothing ringing, the id is still marked ended so a late push for it is dropped.
        if (current.status == CallStatus.IDLE) {
            markCallEnded(callId)
            notifications.cancelIncomingCall()
        }
    }

    fun startPolling() {
        if (stopped) return
        if (reconnectJob?.isActive == true) return
        reconnectJob = scope.launch {
            delay(6000)
        }
    }

    /**
     * Stops everything tied to ringing; connectedAtMs keeps its first value, so a second connect
     * does not restart the elapsed time, and the timer and stats loops skip starting twice because
     * of their isActive checks.
     */
    fun onCallConnected() {
        ringLoopJob?.cancel()
        ringLoopJob = null
        stopRingtone()
        runCatching { wakeLock?.takeIf { it.isHeld }?.release() }
        wakeLock = null
        timeoutJob?.cancel()
        timeoutJob = null

        state.update { s ->
            s.copy(
                status = CallStatus.ACTIVE,
                connectedAtMs = s.connectedAtMs ?: System.currentTimeMillis(),
            )
        }
        startCallTimer()
        startPeriodicUpdates()
        logIceStats()
        updateProximitySensor()
    }

    /**
     * Shown only for timeout, cancelled or ended (case-insensitive) and only while the app is in
     * the background; declined never shows it.
     */
    fun showMissedCallNotification(callerName: String, conversationId: Long?, reason: String?) {
        if (conversationId == null) return
        val normalized = reason?.lowercase(Locale.ROOT)
        if ((normalized == "timeout" || normalized == "cancelled" || normalized == "ended") &&
            !AppVisibility.isForeground
        ) {
            notifications.showMissedCall(conversationId, callerName)
        }
    }

    /**
     * The ICE type and attempt count are read before launching, so the endCall that follows in
     * hangUp cannot change what gets logged.
     */
    fun reportCallSummary(snapshot: CallState) {
        val conversationId = snapshot.conversationId ?: return
        val connectedAt = snapshot.connectedAtMs
        val durationSec = if (connectedAt != null) {
            val seconds = ((System.currentTimeMillis() - connectedAt) / 1000).toInt()
            if (seconds >= 0) seconds else 0
        } else {
            0
        }
        val iceType = iceCandidateType
        val attemptCount = attempts
        scope.launch {
            AppLog.info(
                "[call] summary conv=$conversationId status=${snapshot.status} duration=$durationSec " +
                    "attempts=$attemptCount ice=$iceType"
            )
        }
    }

    /**
     * Cleans both stores; prefs values that are not Long are skipped, and the editor is applied
     * only when something was removed.
     */
    fun pruneEndedCalls() {
        val now = System.currentTimeMillis()
        endedCalls.entries.removeIf { it.value < now }
        runCatching {
            val editor = prefs.edit()
            var changed = false
            for ((key, value) in prefs.all) {
                val expiresAt = value as? Long
                if (expiresAt != null && expiresAt < now) {
                    editor.remove(key)
                    changed = true
                }
            }
            if (changed) editor.apply()
        }
    }

    private var signallingJob: Job? = null

    /** Signed in: follows the realtime call signalling (AppSessionCollector kind 1). */
    fun start() {
        // A second start while signalling is running does nothing.
        if (signallingJob?.isActive == true) return
        // Calls are enabled by the server's config (calls/config), fetched once per sign-in.
        scope.launch { ConfigFetcher(this@CallManager) }
        signallingJob = scope.launch { collectCallEvents() }
    }

    /** Signed out: stops following the signalling. */
    fun off() {
        signallingJob?.cancel()
        signallingJob = null
    }

    /** Picture-in-picture follows the call only while someone else is in the room (MainActivity). */
    fun hasRemoteParticipants(): Boolean = room?.remoteParticipants?.isNotEmpty() == true

    /** The screen capture stopped outside the app (ScreenCaptureParams' onStop): sharing goes off. */
    fun stopScreenShare() {
        // Does nothing without a room.
        val r = room ?: return
        scope.launch { MediaToggler(this@CallManager, r, 0) }
    }

    /**
     * Rebuilds the participant list with the local participant first; speaking comes from the
     * identities in activeSpeakers, and version is bumped so observers see a new value even when
     * the lists compare equal. Runs on every room event.
     */
    fun updateParticipants() {
        val r = room ?: return
        val active = r.activeSpeakers.mapNotNull { it.identity?.value }.toSet()
        val list = ArrayList<CallParticipant>()
        list.add(buildParticipant(r.localParticipant, isLocal = true, speaking = active))
        for (p in r.remoteParticipants.values) {
            list.add(buildParticipant(p, isLocal = false, speaking = active))
        }

        val local = r.localParticipant
        val localMic = local.getTrackPublication(Track.Source.MICROPHONE)
        val localCam = local.getTrackPublication(Track.Source.CAMERA)
        state.update { s ->
            s.copy(
                participants = list,
                micEnabled = localMic?.muted == false,
                cameraEnabled = localCam?.muted == false,
                screenEnabled = local.isScreenShareEnabled,
                version = s.version + 1,
            )
        }
        // Audio routes are refreshed with each rebuild as well.
        r.audioSwitchHandler?.let { handler ->
            updateAudioDevices(handler.availableAudioDevices, handler.selectedAudioDevice)
        }

        updateProximitySensor()
    }

    /**
     * Blank ids are ignored; otherwise the id is ignored for 120 s, so now = 1 000 000 ms stores 1
     * 120 000, in memory and in prefs.
     */
    fun markCallEnded(callId: String?) {
        val id = callId?.takeIf { it.isNotBlank() } ?: return
        val expiresAt = System.currentTimeMillis() + 120_000L
        endedCalls[id] = expiresAt
        runCatching { prefs.edit().putLong(id, expiresAt).apply() }
        pruneEndedCalls()
    }

    fun logIceStats() {
        val r = room ?: return
        runCatching {
            // Stats arrive later through IceStatsCallback; failures are only logged at debug
            // level.
            r.getPublisherRTCStats(IceStatsCallback(this))
        }.onFailure { AppLog.d("[call] ice stats failed", it) }
    }

    /**
     * Returns true when the push is shown or merged into the ringing call, false when it is
     * dropped for being ended, expired, busy or a duplicate of a call already in progress.
     */
    fun handleIncomingCall(
        conversationId: Long,
        callId: String?,
        callType: String,
        callerName: String,
        avatar: String?,
        ttlSec: Int?,
        sentAtEpochSec: Long?,
    ): Boolean {
        pruneEndedCalls()
        // The in-memory map is checked first; on a miss, prefs are consulted and a still-valid
        // entry is copied back into memory, while an expired one is removed.
        if (callId != null && !callId.isBlank()) {
            val now = System.currentTimeMillis()
            val endedUntil = endedCalls[callId]
            if (endedUntil != null) {
                if (endedUntil > now) {
                    AppLog.info("[call] ignore late FCM for ended callId=$callId")
                    return false
                }
            } else {
                val storedUntil = prefs.getLong(callId, 0L)
                if (storedUntil > now) {
                    endedCalls[callId] = storedUntil
                    AppLog.info("[call] ignore late FCM for ended callId=$callId")
                    return false
                }
                if (storedUntil > 0L) {
                    runCatching { prefs.edit().remove(callId).apply() }
                }
            }
        }

        // Remaining seconds of ring: ttl 30 sent 10 s ago gives 20; a sent time in the future
        // gives a negative elapsed and minOf caps the result at 30; no ttl gives null and
        // showIncomingCall then falls back to tokenTtl.
        val remaining: Int? = when {
            ttlSec == null -> null
            sentAtEpochSec != null && sentAtEpochSec > 0L -> {
                val elapsed = System.currentTimeMillis() / 1000L - sentAtEpochSec
                minOf(ttlSec - elapsed.toInt(), ttlSec)
            }
            else -> ttlSec
        }
        // With 2 s or less left the push is dropped and the id marked ended, so repeats of it are
        // dropped too.
        if (remaining != null && remaining <= 2) {
            AppLog.info("[call] ignore expired FCM callId=$callId remaining=$remaining")
            markCallEnded(callId)
            return false
        }

        val current = state.value
        val status = current.status
        val currentCallId = current.callId
        val currentConversationId = current.conversationId
        // A repeat push for the call already ringing only refreshes its fields; the ring timer is
        // not rescheduled.
        if (status == CallStatus.INCOMING && currentConversationId == conversationId &&
            (callId.isNullOrBlank() || currentCallId.isNullOrBlank() || currentCallId == callId)
        ) {
            state.update {
                it.copy(
                    callId = callId ?: it.callId,
                    mode = if (callType.isBlank()) it.mode else callType,
                    title = if (callerName.isBlank()) it.title else callerName,
                    avatar = avatar ?: it.avatar,
                    ringStartedAtEpochSec = sentAtEpochSec ?: it.ringStartedAtEpochSec,
                    incomingRingTtl = ttlSec ?: it.incomingRingTtl,
                )
            }
            return true
        }

        // During another call: a push for a different conversation is answered with busy, one with
        // the same call id is dropped, and one for the same conversation with a different or blank
        // id ends the current call and rings the new one. For example, ACTIVE in conversation 7
        // with id "x" and a push for 7 with id "y" ends "x".
        if (status != CallStatus.IDLE) {
            val sameCallId = !currentCallId.isNullOrBlank() && !callId.isNullOrBlank() && currentCallId == callId
            if (status == CallStatus.IDLE || sameCallId || currentConversationId != conversationId) {
                if (status != CallStatus.IDLE && currentConversationId != conversationId) {
                    reportCallEnded(conversationId, callId, "busy", 0)
                }
                return false
            }
            endCall(null)
        }

        // Seeded after any endCall above so showIncomingCall reads this sent time and ttl as the
        // ring start and snapshot.
        state.update {
            it.copy(
                ringStartedAtEpochSec = sentAtEpochSec ?: it.ringStartedAtEpochSec,
                incomingRingTtl = ttlSec ?: it.incomingRingTtl,
            )
        }
        // Calls arriving by this path are always treated as private conversations.
        showIncomingCall(conversationId, remaining, "private", callId, callType, callerName, avatar)
        return true
    }

    /**
     * Copies the map so earlier state values are never changed; null removes the conversation's
     * entry.
     */
    fun setGroupCall(conversationId: Long, info: ActiveGroupCall?) {
        state.update { s ->
            val map = s.activeGroupCalls.toMutableMap()
            if (info != null) {
                map[conversationId] = info
            } else {
                map.remove(conversationId)
            }
            s.copy(activeGroupCalls = map)
        }
    }

    /**
     * Only a call in progress can have video; beyond the call's own mode and local camera or
     * screen, any participant carrying a video track counts.
     */
    fun hasVideo(): Boolean {
        val current = state.value
        val status = current.status
        if (status != CallStatus.ACTIVE && status != CallStatus.RECONNECTING) return false
        if (current.isVideo() || current.screenEnabled || current.cameraEnabled) return true
        return current.participants.any { it.videoTrack != null }
    }

    /**
     * Sets unavailable to true, so a second call returns at once while that flag stays set.
     */
    fun startOutgoingCall() {
        if (state.value.unavailable) return
        ringLoopJob?.cancel()
        ringLoopJob = null
        stopRingtone()
        runCatching { wakeLock?.takeIf { it.isHeld }?.release() }
        wakeLock = null
        callTimerJob?.cancel()
        callTimerJob = null
        statsJob?.cancel()
        statsJob = null
        state.update { it.copy(status = CallStatus.OUTGOING, unavailable = true) }

        ringJob?.cancel()
        ringJob = scope.launch {
            checkUnavailableAfterDelay()
        }
    }

    /**
     * Fire and forget: the result of sendEndCall is discarded.
     */
    fun reportCallEnded(
        conversationId: Long?,
        callId: String?,
        reason: String?,
        durationSec: Int,
    ) {
        scope.launch {
            sendEndCall(conversationId, callId, reason, durationSec)
        }
    }

    /**
     * Bumping version each second makes observers recompute the displayed elapsed time; the guard
     * keeps a single loop.
     */
    fun startCallTimer() {
        if (callTimerJob?.isActive == true) return
        callTimerJob = scope.launch {
            while (isActive) {
                delay(1_000)
                state.update { it.copy(version = it.version + 1) }
            }
        }
    }

    /**
     * Logs ICE stats every 5 s while the call lasts.
     */
    fun startPeriodicUpdates() {
        if (statsJob?.isActive == true) return
        statsJob = scope.launch {
            while (isActive) {
                delay(5_000)
                logIceStats()
            }
        }
    }

    /**
     * With rehydrate true only the timeout is rescheduled and no sound or vibration starts; in the
     * background neither starts from here either.
     */
    fun startRinging(ttl: Int, rehydrate: Boolean) {
        ringLoopJob?.cancel()
        ringLoopJob = null
        stopRingtone()
        if (!rehydrate) {
            run ring@{
                stopRingtone()
                if (!AppVisibility.isForeground) return@ring

                // System ringtone in a loop.
                var created: MediaPlayer? = null
                // return@ring leaves the whole run block, so when no ringtone or notification
                // sound exists, vibration is skipped as well.
                runCatching {
                    val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                        ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                        ?: return@ring
                    val mp = MediaPlayer()
                    // Stored before setDataSource so a failure after construction still releases
                    // the player.
                    created = mp
                    mp.setDataSource(context, uri)
                    mp.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    mp.isLooping = true
                    mp.prepare()
                    mp.start()
                    ringtonePlayer = mp
                }.onFailure {
                    runCatching { created?.release() }
                    AppLog.warn("[call] ringtone start failed", it)
                }

                // Vibration loop.
                runCatching {
                    val v = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        context.getSystemService(VibratorManager::class.java)?.defaultVibrator
                    } else {
                        @Suppress("DEPRECATION")
                        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    } ?: return@ring
                    // No initial delay, 800 ms on, 800 ms off; repeat index 0 loops the whole
                    // pattern until cancelled.
                    val pattern = longArrayOf(0, 800, 800)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createWaveform(pattern, 0))
                    } else {
                        @Suppress("DEPRECATION")
                        v.vibrate(pattern, 0)
                    }
                    vibrator = v
                }.onFailure { AppLog.warn("[call] vibrate start failed", it) }
            }
        }

        // Ends the ring once its ttl has passed.
        ringLoopJob = scope.launch {
            // ttl is in seconds: 30 waits 30 000 ms, and only a call still INCOMING is finished
            // with timeout.
            delay(ttl * 1000L)
            if (state.value.status == CallStatus.INCOMING) {
                finishCall("timeout")
            }
        }
    }

    /**
     * Rejects a blank or null url or token before touching any state; otherwise stores them and
     * the start time, then builds and connects the room.
     */
    suspend fun connectRoom(livekitUrl: String?, token: String?, video: Boolean) {
        if (livekitUrl == null || livekitUrl.isBlank() || token == null || token.isBlank()) {
            throw IllegalStateException("missing url/token")
        }
        callUrl = livekitUrl
        callToken = token
        callStartTime = System.currentTimeMillis()

        val ctx = context.applicationContext

        val audioOptions = LocalAudioTrackOptions(
            noiseSuppression = true,
            echoCancellation = true,
            autoGainControl = true,
            highPassFilter = true,
            typingNoiseDetection = true,
        )
        val audioDefaults = AudioTrackPublishDefaults(
            audioBitrate = 40_000,
            dtx = true,
            red = true,
        )
        val videoOptions = LocalVideoTrackOptions(
            captureParams = VideoCaptureParameter(
                width = 1280,
                height = 720,
                maxFps = 24,
            ),
        )
        val videoDefaults = VideoTrackPublishDefaults(
            videoEncoding = VideoEncoding(
                maxBitrate = 1_200_000,
                maxFps = 24,
            ),
            simulcast = true,
        )

        // Adaptive stream and dynacast let the room limit video to what subscribers need, on top
        // of the capture and publish defaults above.
        val room = LiveKit.create(
            appContext = ctx,
            options = RoomOptions(
                adaptiveStream = true,
                dynacast = true,
                audioTrackCaptureDefaults = audioOptions,
                videoTrackCaptureDefaults = videoOptions,
                audioTrackPublishDefaults = audioDefaults,
                videoTrackPublishDefaults = videoDefaults,
            ),
        )
        room.audioSwitchHandler?.apply {
            // Video calls prefer the speaker over the earpiece; voice calls prefer the earpiece;
            // headsets win in both.
            preferredDeviceList = if (video) {
                listOf(
                    AudioDevice.BluetoothHeadset::class.java,
                    AudioDevice.WiredHeadset::class.java,
                    AudioDevice.Speakerphone::class.java,
                    AudioDevice.Earpiece::class.java,
                )
            } else {
                listOf(
                    AudioDevice.BluetoothHeadset::class.java,
                    AudioDevice.WiredHeadset::class.java,
                    AudioDevice.Earpiece::class.java,
                    AudioDevice.Speakerphone::class.java,
                )
            }
            audioDeviceChangeListener = { devices, selected ->
                updateAudioDevices(devices, selected)
            }
        }
        this.room = room
        // Cancelling connectJob, as endCall does, also stops the child coroutines launched inside
        // it.
        connectJob?.cancel()
        connectJob = scope.launch {
            // The ping every 5 s and the token refresh, which nothing started, run while this room
            // is up (the server has us in the call once it gave the token).
            launch(block = MultiActionSuspendLambda(this@CallManager, null, 15))
            launch(block = SuspendTask(this@CallManager, 6))
            // Every room event triggers a full participant rebuild.
            room.events.collect { updateParticipants() }
        }

        // Other playback is paused and the audio session started before connecting so the call
        // audio has the device from the start.
        audioPlayback.pause()
        audioSession.start()

        room.connect(livekitUrl, token)

        room.audioSwitchHandler?.let { handler ->
            updateAudioDevices(handler.availableAudioDevices, handler.selectedAudioDevice)
        }
        CallForegroundService.start(context, state.value.title, video)

        // Microphone, and camera for video, are turned on after connecting; failures are ignored
        // and show up as disabled in the next rebuild.
        runCatching { room.localParticipant.setMicrophoneEnabled(true) }
        if (video) {
            runCatching { room.localParticipant.setCameraEnabled(true) }
        }

        updateParticipants()
        logIceStats()
        // A private call with no one else in the room stays OUTGOING with the timer and stats
        // running; any other case becomes ACTIVE right away.
        val noRemote = room.remoteParticipants.isEmpty()
        if (state.value.conversationType == "private" && noRemote && !ended) {
            state.update { it.copy(status = CallStatus.OUTGOING) }
            startCallTimer()
            startPeriodicUpdates()
        } else {
            onCallConnected()
        }
    }

    /**
     * Returns null when there is no conversation or when the request throws.
     */
    suspend fun sendEndCall(
        conversationId: Long?,
        callId: String?,
        reason: String?,
        durationSec: Int,
    ): CallEndResponse? {
        if (conversationId == null) return null
        return runCatching {
            api.endCall(conversationId, EndCallRequest(callId, reason, durationSec))
        }.getOrNull()
    }

    companion object {
        /**
         * Screen share is preferred over camera for the shown track, a missing microphone
         * publication counts as on, and name and avatar can come from JSON metadata. With a blank
         * name and metadata {"name":"N"}, the name is "N"; without both, the localized default
         * label is used.
         */
        fun buildParticipant(
            participant: Participant,
            isLocal: Boolean,
            speaking: Set<String>,
        ): CallParticipant {
            val camTrack = participant.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack
            val screenTrack = participant.getTrackPublication(Track.Source.SCREEN_SHARE)?.track as? VideoTrack
            val track = screenTrack ?: camTrack
            val mic = participant.getTrackPublication(Track.Source.MICROPHONE)
            val meta = participant.metadata
            // Malformed JSON gives two nulls rather than failing the rebuild.
            val (metaName, metaAvatar) = if (!meta.isNullOrBlank()) {
                runCatching {
                    val obj = JSONObject(meta)
                    val name = if (obj.has("name")) obj.getString("name") else null
                    val avatar = if (obj.has("avatar")) obj.getString("avatar") else null
                    Pair<String?, String?>(name, avatar)
                }.getOrDefault(Pair(null, null))
            } else {
                Pair<String?, String?>(null, null)
            }
            val pid = participant.identity?.value ?: ""
            val displayName = participant.name?.takeIf { it.isNotBlank() } ?: metaName
                ?: Localization.translate(Localization.currentLanguage(), "Участник")
            val isSpeaking = speaking.contains(pid)
            val isMicOn = mic == null || !mic.muted
            return CallParticipant(
                identity = pid,
                name = displayName,
                avatar = metaAvatar,
                isLocal = isLocal,
                speaking = isSpeaking,
                micEnabled = isMicOn,
                videoTrack = track,
                isScreenShare = screenTrack != null,
            )
        }

        /**
         * Ids that updateAudioDevices uses to match the selected device to its route; Bluetooth
         * and unknown devices include their name so two of them stay distinct.
         */
        fun describeDevice(device: AudioDevice): String = when (device) {
            is AudioDevice.BluetoothHeadset -> "bt:" + device.name
            is AudioDevice.WiredHeadset -> "wired"
            is AudioDevice.Earpiece -> "earpiece"
            is AudioDevice.Speakerphone -> "speaker"
            else -> "other:" + device.name
        }
    }
}

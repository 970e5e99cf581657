// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): a room that connects to no
// server. connect records the URL and token and reports Connected; the local participant's
// microphone, camera and screen share only flip their publications. Remote participants join and
// leave when told to (addRemoteParticipant, removeRemoteParticipant; LiveKit.onRoomCreated seats
// those already in the room), and a server-side disconnect can be raised with simulateDisconnect;
// each raises the SDK's room event.
package io.livekit.android.room

import android.content.Context
import io.livekit.android.RoomOptions
import io.livekit.android.audio.AudioSwitchHandler
import io.livekit.android.events.DisconnectReason
import io.livekit.android.events.EventListenable
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.LocalParticipant
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.participant.RemoteParticipant
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport

class Room internal constructor(internal val context: Context, val options: RoomOptions) {
    enum class State { CONNECTING, CONNECTED, DISCONNECTED, RECONNECTING }

    var state: State = State.DISCONNECTED
        private set

    /** The URL and token of the last connect (stand-in only: the SDK keeps them internal). */
    var connectedUrl: String? = null
        private set
    var connectedToken: String? = null
        private set

    // Events are emitted without suspending, as the SDK's event bus does from its own threads.
    private val eventFlow = MutableSharedFlow<RoomEvent>(extraBufferCapacity = 64)
    val events: EventListenable<RoomEvent> = object : EventListenable<RoomEvent> {
        override val events: SharedFlow<RoomEvent> = eventFlow
    }

    val localParticipant = LocalParticipant(this)

    private val remotes = LinkedHashMap<Participant.Identity, RemoteParticipant>()
    val remoteParticipants: Map<Participant.Identity, RemoteParticipant>
        get() = LinkedHashMap(remotes)

    val activeSpeakers: List<Participant> = emptyList()

    val audioSwitchHandler: AudioSwitchHandler? = AudioSwitchHandler(context)

    suspend fun connect(url: String, token: String) {
        state = State.CONNECTING
        connectedUrl = url
        connectedToken = token
        audioSwitchHandler?.start()
        state = State.CONNECTED
        eventFlow.tryEmit(RoomEvent.Connected(this))
    }

    fun disconnect() {
        if (state == State.DISCONNECTED) return
        finish(DisconnectReason.CLIENT_INITIATED)
    }

    fun release() {
        disconnect()
    }

    /** No transport: the report holds no stats. */
    fun getPublisherRTCStats(callback: RTCStatsCollectorCallback) {
        callback.onStatsDelivered(RTCStatsReport(System.nanoTime() / 1000, emptyMap()))
    }

    internal fun emit(event: RoomEvent) {
        eventFlow.tryEmit(event)
    }

    private fun finish(reason: DisconnectReason) {
        state = State.DISCONNECTED
        remotes.clear()
        localParticipant.unpublishAll()
        audioSwitchHandler?.stop()
        eventFlow.tryEmit(RoomEvent.Disconnected(this, null, reason))
    }

    /**
     * Stand-in only: a remote participant joins. Before connect it is one already in the room,
     * listed once connected without a join event, as the SDK lists those of the join response.
     */
    fun addRemoteParticipant(identity: String, name: String? = null, metadata: String? = null): RemoteParticipant {
        val participant = RemoteParticipant(Participant.Identity(identity), name, metadata)
        remotes[participant.identity!!] = participant
        if (state == State.CONNECTED) eventFlow.tryEmit(RoomEvent.ParticipantConnected(this, participant))
        return participant
    }

    /** Stand-in only: a remote participant leaves. */
    fun removeRemoteParticipant(identity: String) {
        val participant = remotes.remove(Participant.Identity(identity)) ?: return
        eventFlow.tryEmit(RoomEvent.ParticipantDisconnected(this, participant))
    }

    /** Stand-in only: the server or the network ends the connection. */
    fun simulateDisconnect(reason: DisconnectReason = DisconnectReason.UNKNOWN_REASON) {
        finish(reason)
    }
}

/*
 * Holds one immutable snapshot of call state, from configuration and status to participants, media
 * flags, audio routes and group calls. The two helper methods derive media decisions from these
 * fields alone.
 */
package app.call

/**
 * Defaults describe an idle, disabled audio call with every media flag off and no participants.
 */
data class CallState(
    val enabled: Boolean = false,
    val ringTtl: Int = 45,
    val tokenTtl: Int = 3600,
    val status: CallStatus = CallStatus.IDLE,
    val conversationId: Long? = null,
    val conversationType: String? = null,
    val callId: String? = null,
    val mode: String = "audio",
    val title: String = "",
    val avatar: String? = null,
    val participants: List<CallParticipant> = emptyList(),
    val micEnabled: Boolean = false,
    val cameraEnabled: Boolean = false,
    val screenEnabled: Boolean = false,
    val speakerOn: Boolean = false,
    val audioRoutes: List<CallAudioRoute> = emptyList(),
    val selectedAudioRouteId: String? = null,
    val error: String? = null,
    val endReason: String? = null,
    val unavailable: Boolean = false,
    val connectedAtMs: Long? = null,
    val version: Int = 0,
    val activeGroupCalls: Map<Long, ActiveGroupCall> = emptyMap(),
    val pendingAutoAccept: Boolean = false,
    val ringStartedAtEpochSec: Long? = null,
    val incomingRingTtl: Int? = null,
) {
    /** Идущий аудиозвонок без громкой связи, камеры и демонстрации экрана. */
    fun usesEarpiece(): Boolean =
        (status == CallStatus.ACTIVE || status == CallStatus.RECONNECTING) &&
            !speakerOn && !isVideo() && !cameraEnabled && !screenEnabled

    /**
     * Mode is matched by exact string, so any value other than "video", including "Video", counts
     * as audio here and in usesEarpiece.
     */
    fun isVideo(): Boolean = mode == "video"
}

package app.call.jobs

import app.call.CallManager
import io.livekit.android.room.Room

/**
 * The call screen's camera button (MediaPermissionAction mode 0, launched on the call manager's
 * scope): the local camera goes off when on, on when off. Missing from the tree; written like
 * MediaToggler's microphone flip, failures ignored so the call goes on.
 */
class CameraToggleJob(
    private val manager: CallManager,
    private val room: Room,
    completion: kotlin.coroutines.Continuation<*>?,
) : suspend (Any) -> Unit {
    override suspend fun invoke(scope: Any) {
        runCatching { room.localParticipant.setCameraEnabled(!manager.state.value.cameraEnabled) }
        manager.updateParticipants()
    }
}

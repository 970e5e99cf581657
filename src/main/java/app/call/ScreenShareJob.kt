package app.call

import io.livekit.android.room.Room

/**
 * The call screen's screen-share button while sharing (MediaPermissionAction mode 1, kind 0): stops
 * the share through MediaToggler's own stop. Missing from the tree; only kind 0 is built.
 */
class ScreenShareJob(
    private val manager: CallManager,
    private val room: Room,
    completion: kotlin.coroutines.Continuation<*>?,
    private val kind: Int,
) : suspend (Any) -> Unit {
    override suspend fun invoke(scope: Any) {
        MediaToggler(manager, room, kind)
    }
}

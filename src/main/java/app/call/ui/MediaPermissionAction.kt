/*
 * Starts or toggles camera or screen sharing in a call, asking the system first when needed. The
 * constructor overload sets the mode: context before holder gives camera (0), and holder before
 * context gives screen share (1). The launcher must match the mode, taking a permission string for
 * the camera and an Intent for screen capture. Jobs are launched on the call manager's scope, and
 * only while a room exists.
 */
package app.call.ui

import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import app.call.CallState
import app.call.CallViewModel
import app.call.ScreenShareJob

import app.call.jobs.CameraToggleJob

import kotlinx.coroutines.launch

internal class MediaPermissionAction private constructor(
    private val mode: Int,
    private val state: CallState,
    private val context: Context,
    private val holder: CallViewModel,
    private val launcher: ActivityResultLauncher<*>,
) : () -> Any {

    constructor(vm: CallState, context: Context, holder: CallViewModel, launcher: ActivityResultLauncher<*>) : this(0, vm, context, holder, launcher)

    constructor(vm: CallState, holder: CallViewModel, context: Context, launcher: ActivityResultLauncher<*>) : this(1, vm, context, holder, launcher)

    override fun invoke(): Any {
        when (mode) {
            // Only a camera that is off and lacks permission triggers the request. A camera that
            // is on, or one with permission already granted, goes straight to the toggle job.
            0 ->
                if (!state.cameraEnabled &&
                    ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") != 0
                ) {
                    (launcher as ActivityResultLauncher<String>).launch("android.permission.CAMERA")
                } else {
                    val manager = holder.callManager
                    val room = manager.room
                    if (room != null) {
                        manager.scope.launch(block = CameraToggleJob(manager, room, null))
                    }
                }
            else ->
                if (state.screenEnabled) {
                    val manager = holder.callManager
                    val room = manager.room
                    if (room != null) {
                        manager.scope.launch(block = ScreenShareJob(manager, room, null, 0))
                    }
                } else {
                    val mediaProjectionManager =
                        ContextCompat.getSystemService(
                            context,
                            MediaProjectionManager::class.java,
                        )
                    // If the projection service is unavailable, nothing happens.
                    if (mediaProjectionManager != null) {
                        (launcher as ActivityResultLauncher<Intent>).launch(mediaProjectionManager.createScreenCaptureIntent())
                    }
                }
        }
        return Unit
    }
}

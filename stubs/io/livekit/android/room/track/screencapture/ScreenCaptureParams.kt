// Stand-in for the LiveKit Android SDK (io.livekit:livekit-android 2.8.1): what a screen share is
// started with; nothing is captured.
package io.livekit.android.room.track.screencapture

import android.app.Notification
import android.content.Intent
import android.media.projection.MediaProjection

class ScreenCaptureParams(
    val mediaProjectionPermissionResultData: Intent,
    val notificationId: Int? = null,
    val notification: Notification? = null,
    val onStop: (MediaProjection) -> Unit = {},
)

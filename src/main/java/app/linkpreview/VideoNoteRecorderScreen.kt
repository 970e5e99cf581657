/*
 * Draws the video-note recorder overlay: a circular camera preview or an error message, a progress
 * ring, elapsed time against a one-minute limit, and cancel, send and optional camera-switch
 * buttons. All state comes in as MutableState holders that the screen only reads, and taps go out
 * through the callbacks. The camera is wired in once the TextureView's surface becomes available,
 * which calls controller.setupPreview and then onReady. When recording, finalizing,
 * choosingCamera, cameraError or timer change, recomposition updates the colors, enabled flags and
 * text.
 */
package app.linkpreview

import android.graphics.SurfaceTexture
import android.view.TextureView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Cameraswitch
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.locale.StringResources.localized
import app.ui.RecordingProgressRing

@Composable
internal fun VideoNoteRecorderScreen(
    controller: VideoNoteRecorder,
    choosingCamera: MutableState<Boolean>,
    cameraError: MutableState<String?>,
    onReady: () -> Unit,
    recording: MutableState<Boolean>,
    finalizing: MutableState<Boolean>,
    timer: MutableLongState,
    canChooseCamera: Boolean,
    onCancel: () -> Unit,
    onSend: () -> Unit,
    onSwitchCamera: () -> Unit,
) {
    // The timer is read in the same unit as the 60_000L limit below, and is formatted again on
    // every recomposition for the counter.
    val durationText = CameraUtils.formatDuration(timer.longValue)
    // Dimmed full-screen backdrop behind the recorder
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.88f)),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = localized("Видеосообщение"),
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(Modifier.height(18.dp))
            // The outer 272dp box is 12dp wider than the 260dp preview circle, leaving 6dp on each
            // side for the progress ring, which is drawn over the whole box.
            Box(
                modifier = Modifier.size(272.dp),
                contentAlignment = Alignment.Center,
            ) {
                Box(
                    modifier = Modifier
                        .size(260.dp)
                        .clip(CircleShape)
                        .background(Color(0xFF1E293B)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The preview exists only while there is no camera error; once cameraError is
                    // set, the AndroidView leaves composition and the message text takes its
                    // place.
                    if (cameraError.value == null) {
                        AndroidView(
                            modifier = Modifier.fillMaxSize(),
                            factory = { viewContext ->
                                TextureView(viewContext).apply {
                                    // Preview setup waits for this callback instead of running in
                                    // the factory, because a fresh TextureView has no
                                    // SurfaceTexture until it is attached and laid out.
                                    surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                                        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                                            // setupPreview receives the TextureView itself rather
                                            // than the SurfaceTexture argument, and onReady fires
                                            // only after setupPreview has returned.
                                            controller.setupPreview(viewContext, this@apply)
                                            onReady()
                                        }

                                        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit
                                        // Returning true lets the TextureView release the
                                        // SurfaceTexture itself when it is destroyed.
                                        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
                                        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
                                    }
                                }
                            },
                        )
                    } else {
                        Text(
                            text = cameraError.value.orEmpty(),
                            color = Color.White,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium,
                            modifier = Modifier.padding(28.dp),
                        )
                    }
                }
                // The ring shows the fraction of the one-minute limit; for example, a timer of
                // 30_000 gives 30_000 / 60_000 = 0.5, which is half a ring.
                RecordingProgressRing(
                    progress = timer.longValue.toFloat() / 60_000L,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.fillMaxSize(),
                )
            }
            Spacer(Modifier.height(14.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The status dot is red while recording and gray otherwise.
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(if (recording.value) Color(0xFFEF4444) else Color.Gray),
                )
                Spacer(Modifier.width(6.dp))
                Text(text = durationText, color = Color.White, fontWeight = FontWeight.SemiBold)
                // The fixed limit label uses the same formatter as the elapsed counter, so both
                // halves read alike.
                Text(text = " / ${CameraUtils.formatDuration(60_000L)}", color = Color.White.copy(alpha = 0.6f))
            }
            Spacer(Modifier.height(18.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Cancel has no enabled condition, so it stays tappable during finalizing, while a
                // camera is being chosen and after a camera error.
                Box(
                    modifier = Modifier
                        .size(52.dp)
                        .clip(CircleShape)
                        .background(Color.White.copy(alpha = 0.14f))
                        .clickable(onClick = onCancel),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Filled.Close, contentDescription = localized("Отменить"), tint = Color.White)
                }
                // Send is drawn in full primary color while recording and at 40% alpha otherwise.
                // Because !finalizing.value is also required, the finalizing term inside the OR
                // never enables the button. The only enabled case is recording=true,
                // finalizing=false, no error and not choosing a camera; for example,
                // finalizing=true disables it whatever the other flags are.
                Box(
                    modifier = Modifier
                        .size(60.dp)
                        .clip(CircleShape)
                        .background(
                            if (recording.value) MaterialTheme.colorScheme.primary
                            else MaterialTheme.colorScheme.primary.copy(alpha = 0.4f)
                        )
                        .clickable(
                            enabled = (recording.value || finalizing.value) && cameraError.value == null &&
                                !choosingCamera.value && !finalizing.value,
                            onClick = onSend,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // While finalizing, a small spinner replaces the send icon, and the button is
                    // disabled at that point.
                    if (finalizing.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = MaterialTheme.colorScheme.onPrimary,
                            strokeWidth = 2.dp,
                        )
                    } else {
                        Icon(
                            Icons.AutoMirrored.Filled.Send,
                            contentDescription = localized("Отправить"),
                            tint = MaterialTheme.colorScheme.onPrimary,
                        )
                    }
                }
                // When canChooseCamera is false, the switch button is left out of composition
                // entirely, so the row holds only cancel and send.
                if (canChooseCamera) {
                    // Switching is allowed only mid-recording, with no camera error and no camera
                    // choice already in progress.
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .clip(CircleShape)
                            .background(Color.White.copy(alpha = 0.14f))
                            .clickable(
                                enabled = recording.value && cameraError.value == null && !choosingCamera.value,
                                onClick = onSwitchCamera,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(Icons.Filled.Cameraswitch, contentDescription = localized("Сменить камеру"), tint = Color.White)
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
            // This hint repeats the same one-minute limit that the ring and the counter measure
            // against.
            Text(
                text = localized("До 1 минуты"),
                color = Color.White.copy(alpha = 0.6f),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/*
 * Tracks how long a video note has been recording. While playingState is true, it writes the time
 * since recorder.recordingStartedAt into progressTracker every 100 ms. At 60 seconds it stops the
 * recording through UiHelpers.onRecordingStopped and returns. Otherwise the loop ends on the next
 * check after playingState becomes false elsewhere.
 */
package app.linkpreview

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import app.support.UiHelpers

suspend fun watchTime(
    recorder: VideoNoteRecorder,
    playingState: MutableState<Boolean>,
    progressTracker: MutableLongState,
    lock: kotlinx.coroutines.CoroutineScope,
    positionState: MutableState<Long>,
    durationState: MutableState<Long>,
    volumeState: MutableState<Float>,
    context: Context,
    fileUri: String,
    uriState: MutableState<String?>,
) {
    while (playingState.value) {
        // The elapsed time is clamped at zero, so a start time later than the clock never gives
        // negative progress.
        val elapsed = (System.currentTimeMillis() - recorder.recordingStartedAt).coerceAtLeast(0L)
        progressTracker.longValue = elapsed
        // Stop once the recording reaches 60 seconds
        if (progressTracker.longValue < 60_000L) {
            // Polling every 100 ms means the stop can come up to about one tick late. At 59,950 ms
            // the loop waits, and on the next tick, near 60,050 ms, it stops.
            delay(100L)
        } else {
            // The last argument is true on this time-limit path.
            UiHelpers.onRecordingStopped(
                recorder,
                lock,
                positionState,
                playingState,
                durationState,
                volumeState,
                context,
                fileUri,
                uriState,
                true,
            )
            // The function returns right away instead of re-checking playingState, so the stop
            // runs only once.
            return
        }
    }
}

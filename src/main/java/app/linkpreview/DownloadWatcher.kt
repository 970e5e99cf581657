/*
 * Watches a video download until it ends, and finishes a video recording. watchDownload runs only
 * for a positive download id whose starting status is pending or downloading. It then waits 3 s,
 * asks the repository to refresh that id and reads the status for videoId from the shared store.
 * It returns once that status is completed or failed, or once the scope is no longer active.
 * finishRecording stops the recorder on the IO dispatcher. It then either passes the file and its
 * length in seconds to onRecorded, or deletes the file and cancels.
 */
package app.linkpreview

import android.content.Context
import android.widget.Toast

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat.AuthRepository
import app.emoji.sync.VideoDownloadStore
import app.util.runSafely
import realtime.VideoDownloadUpdated
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

class DownloadWatcher(
    private val download: VideoDownloadUpdated?,
    private val status: String,
    private val api: AuthRepository,
    private val store: VideoDownloadStore,
    private val videoId: String,
) {
    suspend fun watchDownload(scope: CoroutineScope) {
        val item = download ?: return
        val downloadId = item.id
        // This checks the status given to the constructor, which is not read again later; the loop
        // then depends only on the store.
        if (downloadId <= 0L || (status != "pending" && status != "downloading")) return
        // Poll every 3 s until the stored download reaches a final state
        while (true) {
            if (!scope.isActive) return
            delay(3000L)
            runSafely { api.refreshDownload(downloadId) }
            // If videoId has no entry in the store, current is null and polling goes on.
            val current = store.state.downloads.value[videoId]?.status
            if (current == "completed" || current == "failed") return
        }
    }
}

suspend fun finishRecording(
    durationMs: Long,
    context: Context,
    errorMessage: String,
    recorder: VideoRecorder,
    isRecording: MutableState<Boolean>,
    onCancel: State<() -> Unit>,
    onRecorded: State<(File, Int) -> Unit>,
) {
    val file = withContext(Dispatchers.IO) { recorder.stop() }
    if (file != null && durationMs >= 1000L) {
        // Duration is capped at 60 s and rounded to whole seconds, at least 1
        val seconds = ((durationMs.coerceAtMost(60000L) + 500L) / 1000L).toInt()
        onRecorded.value(file, if (seconds >= 1) seconds else 1)
    } else {
        file?.delete()
        // The error toast is shown only when the recorder returned no file after at least 1 s;
        // shorter takes are cancelled without a message.
        if (file == null && durationMs >= 1000L) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show()
        }
        // Only the cancel path clears isRecording; the success path leaves it as it is.
        isRecording.value = false
        onCancel.value()
    }
}

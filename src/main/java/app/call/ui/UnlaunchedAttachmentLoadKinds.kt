package app.call.ui

import androidx.compose.runtime.MutableState
import com.mirafen.data.remote.dto.AttachmentDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.emoji.sync.MediaCache
import app.emoji.sync.MediaJobInfo

// Two functions merged into AttachmentLoadLambda.kt beside the call screen's auto-accept, moved out
// of the build with their text unchanged: nothing calls them; one launches the shrinker's copies of
// library jobs (o0, a0), the other reads another version's MediaJobInfo and MediaCache.

internal suspend fun launchEffects(
    scope: CoroutineScope,
    group: o0.g_2,
    target: p2.y0,
    onChange: () -> Unit,
    value: b1.v3_2,
): Job {
    scope.launch(block = a0.c0_2(group, target, onChange, null))
    return scope.launch(block = o0.f_2(group, value, null, 0))
}

internal fun syncAttachmentState(job: MediaJobInfo?, progress: MutableState<Int>, url: MutableState<String?>, cache: MediaCache, dto: AttachmentDto) {
    // A progress of 0 leaves the previous value in place.
    job?.takeIf { it.progress > 0 }?.let {
        progress.value = it.progress
    }
    if (job == null) {
        // Only without a job does it fall back to a cached local file: URI. Any other result
        // leaves url unchanged.
        cache.cachedUri(dto.url, dto.id).takeIf { it.startsWith("file:") }?.let { localUri ->
            url.value = localUri
        }
    }
}

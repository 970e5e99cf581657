package app.call.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import com.mirafen.data.remote.dto.AttachmentDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.call.CallState
import app.call.CallStatus
import app.call.CallViewModel
import app.emoji.sync.MediaCache
import app.emoji.sync.MediaJobInfo

internal suspend fun connectIncoming(
    viewModel: CallViewModel,
    state: MutableState<CallState>,
    launcher: i.i_2,
    context: Context,
    dialogState: MutableState<Boolean>,
) {
    // autoAccept is cleared before accepting so a later emission of the same INCOMING state does
    // not accept twice.
    state.value.takeIf { it.autoAccept && it.status == CallStatus.INCOMING }?.let {
        viewModel.callSession.state.update { current -> current.copy(autoAccept = false) }
        acceptIncomingCall(context, state, dialogState, launcher, viewModel)
    }
}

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

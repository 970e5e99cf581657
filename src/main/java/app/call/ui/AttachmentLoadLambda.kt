/*
 * Accepts an incoming call on its own when the current state has a pending auto-accept request,
 * clearing that request in the call manager before accepting.
 */
package app.call.ui

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.update
import app.call.CallState
import app.call.CallStatus
import app.call.CallViewModel

internal suspend fun connectIncoming(
    viewModel: CallViewModel,
    state: MutableState<CallState>,
    launcher: ActivityResultLauncher<Array<String>>,
    context: Context,
    dialogState: MutableState<Boolean>,
) {
    state.value.takeIf { it.pendingAutoAccept && it.status == CallStatus.INCOMING }?.let {
        // The flag is cleared before acceptIncomingCall runs, so it is already false in the
        // manager's state while accepting.
        viewModel.callManager.state.update { current -> current.copy(pendingAutoAccept = false) }
        acceptIncomingCall(context, state, dialogState, launcher, viewModel)
    }
}

/*
 * Adds top-bar buttons to a row: search is always shown, and voice and video call buttons appear
 * when canSearch is true.
 */
package app.chat4

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.call.CallViewModel
import com.mirafen.app.ui.ResultCallback

@Composable
fun RowScope.TopBarActions(
    viewModel: ConversationViewModel, canSearch: Boolean,
    context: Context, mediaPicker: ResultCallback, callViewModel: CallViewModel, chatId: Long,
    canCall: MutableState<Boolean>, market: MutableState<Boolean>
) {
    IconButton(onClick = viewModel::openSearch) { Icon(Icons.Filled.Search, null) }
    // The call buttons depend on canSearch, not on canCall; canCall and market are only passed on
    // to startCall.
    if (canSearch) {
        // The two call buttons pass the same arguments except wantVideo, which is false here and
        // true for the video button.
        IconButton(onClick = { callViewModel.startCall(context, mediaPicker, chatId, wantVideo = false, canCall, market) }) { Icon(Icons.Filled.Call, null) }
        IconButton(onClick = { callViewModel.startCall(context, mediaPicker, chatId, wantVideo = true, canCall, market) }) { Icon(Icons.Filled.Videocam, null) }
    }
}

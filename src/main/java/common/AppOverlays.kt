package common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.call.CallStatus
import app.call.CallViewModel
import app.locale.StringResolver
import com.mirafen.MainActivity

/**
 * Overlays the root draws over every screen (ScreenContentLambda 7). The call screen lives in the
 * conversation, so a call that rings while another screen shows gets a banner here: answering
 * opens its conversation, declining tells the server.
 */
object AppOverlays {
    @JvmStatic
    fun Host(modifier: Modifier?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = { IncomingCallBanner(modifier ?: Modifier) }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    @Composable
    private fun IncomingCallBanner(modifier: Modifier) {
        val activity = LocalContext.current as MainActivity
        val callManager = activity.callManager
        val call by callManager.state.collectAsState()
        val conversationId = call.conversationId
        if (call.status != CallStatus.INCOMING || conversationId == null) return
        // Built by the activity's factory (InjectableActivity: Hilt's view model map).
        val callViewModel: CallViewModel = viewModel()
        val language = StringResolver.currentLanguage()
        Surface(modifier.fillMaxWidth().padding(8.dp).testTag("incoming_call_banner"), tonalElevation = 6.dp) {
            Row(Modifier.padding(12.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(call.title, Modifier.weight(1f))
                TextButton(onClick = { callManager.declineCall(conversationId, call.callId) }) {
                    Text(StringResolver.translate(language, "Отклонить"))
                }
                TextButton(onClick = {
                    callViewModel.acceptIncomingCall()
                    activity.navTargetStore.openChat(conversationId, null)
                }) { Text(StringResolver.translate(language, "Принять")) }
            }
        }
    }
}

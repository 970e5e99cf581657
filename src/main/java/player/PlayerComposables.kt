package player

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.call.CallStatus
import app.locale.StringResolver
import com.mirafen.MainActivity
import app.chat.ui3.AudioPlayerController
import app.chat.ui3.PlayerBar

/**
 * The root's audio mini player (ScreenContentLambda 7, while logged in): the app's PlayerBar fed from
 * the shared AudioPlayerController, shown while a track is loaded.
 */
object PlayerComposables {
    /** onSeek is the root's ActivityCallback; the bar hands it the controller's seekTarget. */
    @JvmStatic
    fun MiniPlayer(player: AudioPlayerController, onSeek: (Any?) -> Unit, modifier: Modifier, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            if (player.currentUrl.value != null) {
                Surface(modifier = modifier.fillMaxWidth()) {
                    PlayerBar(
                        player.getProgress(),
                        player,
                        player.seekTarget.value,
                        onSeek,
                        player.playing.value,
                        player.currentTitle.value,
                        player.positionMs.longValue,
                        player.durationMs.longValue
                    )
                }
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    /**
     * The root's call bar (ScreenContentLambda 7, last child of the box): while a call is under way,
     * a strip that leads back to its conversation, where the call screen lives.
     */
    @JvmStatic
    fun BottomBar(modifier: Modifier, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            val activity = LocalContext.current as MainActivity
            val call by activity.callManager.state.collectAsState()
            val conversationId = call.conversationId
            val live = call.status == CallStatus.CONNECTING || call.status == CallStatus.ACTIVE || call.status == CallStatus.RECONNECTING
            if (live && conversationId != null) {
                Surface(
                    modifier.fillMaxWidth().testTag("call_return_bar")
                        .clickable { activity.navTargetStore.openChat(conversationId, null) },
                    color = MaterialTheme.colorScheme.primaryContainer,
                ) {
                    Text(
                        StringResolver.translate(StringResolver.currentLanguage(), "Вернуться к звонку") + ": " + call.title,
                        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    )
                }
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

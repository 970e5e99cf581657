package player

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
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
}

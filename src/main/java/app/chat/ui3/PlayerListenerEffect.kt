/*
 * Serves as a DisposableEffect body: each time it runs it adds a new PlaybackListener, built from
 * the given states and callbacks, to the player. It then passes that listener, the player and the
 * callbacks to DisposeAction, the result that runs when the effect leaves.
 */
package app.chat.ui3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.ExoPlayer
import app.linkpreview.DisposeAction

class PlayerListenerEffect(
    val player: ExoPlayer,
    val playingState: MutableState<Boolean>,
    val autoPlay: Boolean,
    val positionState: MutableState<Long>,
    val onPlayingChanged: (Boolean) -> Unit,
    val onPositionSaved: (Long) -> Unit
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val listener = PlaybackListener(playingState, autoPlay, player, positionState, onPlayingChanged)
        player.addListener(listener)
        return DisposeAction(onPositionSaved, player, onPlayingChanged, listener, 1)
    }
}

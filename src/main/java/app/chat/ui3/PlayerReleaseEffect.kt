/*
 * Serves as a DisposableEffect body that does all its work when it runs. Off the foreground it
 * reports the current position, stops playback and reports not playing. In the foreground it
 * resumes only when the user had not paused. It returns NoOpDisposable rather than undoing
 * anything.
 */
package app.chat.ui3

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

class PlayerReleaseEffect(
    val isForeground: Boolean,
    val onPositionSaved: (Long) -> Unit,
    val player: ExoPlayer,
    val onPlayingChanged: (Boolean) -> Unit,
    val pausedByUser: Boolean
) : (DisposableEffectScope) -> DisposableEffectResult {

    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        if (!isForeground) {
            // The position is read and reported before playback is stopped.
            onPositionSaved(player.currentPosition)
            player.playWhenReady = false
            player.pause()
            onPlayingChanged(false)
        } else if (!pausedByUser) {
            player.playWhenReady = true
        }
        return NoOpDisposable()
    }
}

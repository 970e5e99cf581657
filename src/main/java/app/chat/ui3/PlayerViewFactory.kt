/*
 * Binds an ExoPlayer to a PlayerView with controls enabled: mode 0 updates a view passed in and
 * returns Unit, while any other mode builds a new view from a context and returns it.
 */
package app.chat.ui3

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(val player: ExoPlayer, val mode: Int) : (Any?) -> Any {
    // mode 0 updates an existing view, any other mode creates a new one
    override fun invoke(obj: Any?): Any {
        if (mode == 0) {
            val playerView = obj as PlayerView
            playerView.setPlayer(player)
            playerView.setUseController(true)
            return Unit
        }
        val context = obj as Context
        val playerView2 = PlayerView(context)
        playerView2.setPlayer(player)
        playerView2.setUseController(true)
        playerView2.setResizeMode(0)
        playerView2.setShowBuffering(1)
        return playerView2
    }
}

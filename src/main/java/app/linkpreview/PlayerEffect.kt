/*
 * Attaches a VideoPlayerListener, built from both states and the attachment, to the player. It
 * then returns a PlayerDisposableEffect that holds the player, that listener, startPosition,
 * positionState, callback and handler.
 */
package app.linkpreview

import androidx.media3.exoplayer.ExoPlayer
import com.mirafen.data.remote.dto.AttachmentDto

class PlayerEffect(
    @JvmField val player: ExoPlayer,
    @JvmField val playbackState: f1.w0_2<*>,
    @JvmField val positionState: f1.w0_2<*>,
    @JvmField val attachment: AttachmentDto,
    @JvmField val startPosition: Long,
    @JvmField val callback: f1.z0,
    @JvmField val handler: f1.b1_2,
) : ng.k_2<f1.g0_2, f1.h0_2> {

    // Registers the listener on the player; the returned result handles disposal
    override fun invoke(scope: f1.g0_2): f1.h0_2 {
        val listener = VideoPlayerListener(playbackState, positionState, attachment)
        (player as m5.c0_2).x.a(listener)
        return PlayerDisposableEffect(player, listener, startPosition, positionState, callback, handler)
    }
}

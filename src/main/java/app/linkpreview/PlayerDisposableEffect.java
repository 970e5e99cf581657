/*
 * Cleans up a player when its Compose effect leaves the composition. dispose detaches the
 * listener, releases the player and then writes reset values into the playing, volume and position
 * states.
 */
package app.linkpreview;

import androidx.media3.exoplayer.ExoPlayer;
import player.PlayerWrapper;
import runtime.DisposableEffectResult;
import runtime.MutableFloatState;
import runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

public final class PlayerDisposableEffect implements DisposableEffectResult {
   public final ExoPlayer player;
   public final MutableState isPlaying;
   public final MutableFloatState volume;
   public final long playerId;
   public final MutableLongState position;
   public final VideoPlayerListener listener;

   public PlayerDisposableEffect(ExoPlayer player, VideoPlayerListener listener, long playerId, MutableState isPlaying, MutableFloatState volume, MutableLongState position) {
      this.player = player;
      this.listener = listener;
      this.playerId = playerId;
      this.isPlaying = isPlaying;
      this.volume = volume;
      this.position = position;
   }

   @Override
   public final void dispose() {
      // The ExoPlayer must be a PlayerWrapper; otherwise this cast throws ClassCastException
      // before anything is released.
      PlayerWrapper wrapper = (PlayerWrapper)this.player;
      // The listener is removed before release, and the states are written only after release
      // returns.
      wrapper.removeListener(this.listener);
      wrapper.release();
      MutableState isPlaying = this.isPlaying;
      Boolean stopped = Boolean.FALSE;
      isPlaying.setValue(stopped);
      MutableFloatState volume = this.volume;
      // A long zero cast to float, so the volume becomes 0.0f.
      float reset = (float)0L;
      volume.setFloatValue(reset);
      MutableLongState position = this.position;
      long playerId = this.playerId;
      position.setLongValue(playerId);
   }
}

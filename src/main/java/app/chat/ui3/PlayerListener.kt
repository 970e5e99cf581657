/*
 * Listens to an ExoPlayer through the e5.l0_2 callbacks and mirrors three of them into the holders
 * passed in. C marks an error in hasErrorState, E forwards the playing flag to onPlayingChanged,
 * and g recomputes a readiness flag into isPlayingState; every other override has an empty body.
 */
package app.chat.ui3

import androidx.media3.exoplayer.ExoPlayer

public class PlayerListener(
  public val hasErrorState: f1.w0_2<Boolean>,
  public val isGroupState: Boolean,
  public val player: ExoPlayer,
  public val isPlayingState: f1.w0_2<Boolean>,
  public val onPlayingChanged: (Boolean) -> Unit,
) : e5.l0_2 {
  public override fun B(first: Int, second: Int) {}

  /**
   * Any error passed to C sets hasErrorState to true; nothing in this class sets it back, and m
   * ignores its error.
   */
  public override fun C(error: e5.h0_2) {
    hasErrorState.setValue(true)
  }

  public override fun D(event: e5.i0_2) {}

  public override fun E(isPlaying: Boolean) {
    onPlayingChanged(isPlaying)
  }

  public override fun a(value: Int) {}

  public override fun b(event: e5.c0_2) {}

  public override fun c(event: e5.w0_2) {}

  public override fun e(flag: Boolean) {}

  public override fun f(value: Int, flag: Boolean) {}

  /**
   * The state argument is not read; the flag is recomputed from player on each call.
   */
  public override fun g(state: Int) {
    // A duration that is unset (C.TIME_UNSET) or non-positive counts as not ready.
    val value = if (!isGroupState && !(player as b0.c2_2).C0() &&
      ((player as m5.c0_2).f1() == -9223372036854775807L || (player as m5.c0_2).f1() <= 0L)) false else true
    isPlayingState.setValue(value)
  }

  public override fun h(flag: Boolean) {}

  public override fun i(event: e5.b1_2) {}

  public override fun l(value: Int) {}

  public override fun m(error: e5.h0_2) {}

  public override fun n(event: e5.j0_2) {}

  public override fun o(event: e5.k0_2) {}

  public override fun p(reason: Int, oldPosition: e5.m0_2, newPosition: e5.m0_2) {}

  public override fun r(value: Int) {}

  public override fun s(item: e5.z_2, reason: Int) {}

  public override fun t(event: e5.y0) {}

  public override fun u() {}

  public override fun v(flag: Boolean) {}

  public override fun w(list: List<*>) {}

  public override fun x(value: Int, flag: Boolean) {}

  public override fun y(event: e5.e0_2) {}

  public override fun z(event: g5.c_2) {}
}

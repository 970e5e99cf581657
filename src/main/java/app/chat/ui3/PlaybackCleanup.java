/*
 * Zero-argument action on an AudioPlayerController. Mode 0 calls cycleSpeed. Any other mode calls
 * togglePlayPause only when isPlaying returns true, so nothing happens while the controller is not
 * playing.
 */
package app.chat.ui3;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class PlaybackCleanup implements Function0 {
    public final int mode;
    public final AudioPlayerController playerState;

    public PlaybackCleanup(AudioPlayerController playerState, int mode) {
        this.mode = mode;
        this.playerState = playerState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                playerState.cycleSpeed();
                break;
            default:
                AudioPlayerController controller = this.playerState;
                if (controller.isPlaying()) {
                    controller.togglePlayPause();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

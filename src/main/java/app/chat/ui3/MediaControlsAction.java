/*
 * Re-invokes PlayerScreenKt.showVideoPlayer with the URL, the mute, play and loop flags, the start
 * position and the two callbacks captured at construction. invoke unboxes the integer argument
 * without using its value.
 */
package app.chat.ui3;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class MediaControlsAction implements functions.Function2 {
    public final boolean isPlaying;
    public final int changed;
    public final long positionMs;
    public final Function1 onSeek;
    public final Function1 onComplete;
    public final boolean isMuted;
    public final boolean isLooping;
    public final String url;

    public MediaControlsAction(String url, boolean isMuted, boolean isPlaying, boolean isLooping, long positionMs, Function1 onSeek, Function1 onComplete, int changed) {
        this.url = url;
        this.isMuted = isMuted;
        this.isPlaying = isPlaying;
        this.isLooping = isLooping;
        this.positionMs = positionMs;
        this.onSeek = onSeek;
        this.onComplete = onComplete;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The low bit is forced on before the update; for example, changed 0 becomes 1 and changed
        // 6 becomes 7.
        int a = ComposerUtils.updateChangedFlags(changed | 1);
        PlayerScreenKt.showVideoPlayer(url, isMuted, isPlaying, isLooping, positionMs, onSeek, onComplete, composer, a);
        return Unit.INSTANCE;
    }
}

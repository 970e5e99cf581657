/*
 * Re-invokes PlayerScreenKt.showMediaContent with the media item, the URL, the mute and loop
 * flags, the MediaCache, the start position and the three callbacks captured at construction.
 * invoke unboxes the integer argument without using its value, and on every call it passes the
 * fixed value 32769 through ComposerUtils.updateChangedFlags for its flags.
 */
package app.chat.ui3;

import app.emoji.sync.MediaCache;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class PlayerSetupAction implements Function2 {
    /**
     * Passed first to showMediaContent; url is supplied separately and is not read from this item
     * here.
     */
    public final MediaItem message;
    public final String url;
    public final boolean isMuted;
    public final boolean isLooping;
    public final MediaCache scope;
    public final long positionMs;
    public final Function1 onSeek;
    public final Function1 onPlay;
    public final Function1 onStop;

    public PlayerSetupAction(MediaItem message, String url, boolean isMuted, boolean isLooping, MediaCache scope, long positionMs, Function1 onSeek, Function1 onPlay, Function1 onStop, int changed) {
        this.message = message;
        this.url = url;
        this.isMuted = isMuted;
        this.isLooping = isLooping;
        this.scope = scope;
        this.positionMs = positionMs;
        this.onSeek = onSeek;
        this.onPlay = onPlay;
        this.onStop = onStop;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        int a = ComposerUtils.updateChangedFlags(32769);
        PlayerScreenKt.showMediaContent(message, url, isMuted, isLooping, scope, positionMs, onSeek, onPlay, onStop, composer, a);
        return Unit.INSTANCE;
    }
}

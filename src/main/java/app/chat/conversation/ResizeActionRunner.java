/*
 * Replays AppHelpers.PulsingBox with a stored Modifier and TrackOutputProvider each time it is
 * invoked with a Composer.
 */
package app.chat.conversation;

import sa.AppHelpers;
import androidx.compose.ui.Modifier;
import app.video.track.TrackOutputProvider;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ResizeActionRunner implements Function2 {
    public final Modifier state;
    public final int height;
    public final TrackOutputProvider dimensions;
    public final int width;

    public ResizeActionRunner(Modifier state, TrackOutputProvider dimensions, int width, int height) {
        this.state = state;
        this.dimensions = dimensions;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Despite their names, width is the flags word with bit 0 set and height is the trailing
        // int argument. For example, width 0 gives updateChangedFlags(1).
        int updateChangedFlags = ComposerUtils.updateChangedFlags(this.width | 1);
        AppHelpers.PulsingBox(this.state, this.dimensions, composer, updateChangedFlags, this.height);
        return Unit.INSTANCE;
    }
}

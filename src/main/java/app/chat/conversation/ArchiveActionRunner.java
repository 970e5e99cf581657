/*
 * Wraps one ConnectionStatusIndicator call as a Function2 taking a Composer and an int, passing
 * the stored collector, visibility flag and Modifier each time it runs.
 */
package app.chat.conversation;

import app.chat.state.ChatStateCollector;
import androidx.compose.ui.Modifier;
import app.video.MediaUtils;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ArchiveActionRunner implements Function2 {
    public final int mode;
    public final ChatStateCollector items;
    public final boolean visible;
    public final Modifier state;

    /**
     * The fourth int is not stored, so flags always come from the constant 1 whatever the caller
     * passes.
     */
    public ArchiveActionRunner(ChatStateCollector items, boolean visible, Modifier state, int unused, int mode) {
        this.mode = mode;
        this.items = items;
        this.visible = visible;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Both branches make the same call, so mode does not change the output.
        switch (i) {
            case 0:
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                MediaUtils.ConnectionStatusIndicator(this.items, this.visible, this.state, composer, updateChangedFlags);
                break;
            default:
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(1);
                MediaUtils.ConnectionStatusIndicator(this.items, this.visible, this.state, composer, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}

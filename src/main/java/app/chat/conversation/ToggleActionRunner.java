/*
 * Replays ChatComposables.UnreadBadge with a stored int, enabled flag and Modifier whenever
 * invoked with a Composer.
 */
package app.chat.conversation;

import app.chat.message.ChatComposables;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

import kotlin.jvm.functions.Function2;

public final class ToggleActionRunner implements Function2 {
    public final int index;
    public final Modifier state;
    public final int flags;
    public final boolean enabled;

    public ToggleActionRunner(int index, boolean enabled, Modifier state, int flags) {
        this.index = index;
        this.enabled = enabled;
        this.state = state;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is forced into the stored flags; for example, 0 becomes updateChangedFlags(1) and
        // 2 becomes updateChangedFlags(3). The int passed to invoke is unboxed and ignored.
        int updateChangedFlags = ComposerUtils.updateChangedFlags(this.flags | 1);
        ChatComposables.UnreadBadge(this.index, this.enabled, this.state, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}

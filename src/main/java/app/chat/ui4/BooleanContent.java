/*
 * Composable callback that draws ConversationScreens.LoadingPlaceholder with the enabled flag
 * captured at construction.
 */
package app.chat.ui4;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class BooleanContent implements Function2 {
    public final boolean enabled;

    public BooleanContent(int i, boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        ConversationScreens.LoadingPlaceholder(ComposerUtils.updateChangedFlags(1), composer, this.enabled);
        return Unit.INSTANCE;
    }
}

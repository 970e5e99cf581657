/*
 * A composable two-argument callback that draws UiHelpers.AnimatedBadge for the captured kind and
 * click handler in the composer it is given.
 */
package app.chat4;

import app.support.UiHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ButtonLabelLambda implements Function2 {
    public final int kind;
    public final Function0 onClick;

    public ButtonLabelLambda(int kind, int changed, Function0 onClick) {
        this.kind = kind;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Flags come from a fixed constant, so each call passes the same value whatever arrives in
        // changed.
        int flags = ComposerUtils.updateChangedFlags(49);
        UiHelpers.AnimatedBadge(this.kind, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}

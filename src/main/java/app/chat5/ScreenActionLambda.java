/*
 * Calls one of two ChatScreens composables again with the same captured session id and content
 * callback: EmptySearchResults for index 0 and ActionRow for any other index. The Composer comes
 * from the first argument, and the flags are always recomputed from 1.
 */
package app.chat5;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ScreenActionLambda implements Function2 {
    public final int actionIndex;
    public final String sessionId;
    public final Function0 content;

    /**
     * The changedFlags argument is not stored, so it has no effect on invoke.
     */
    public ScreenActionLambda(String sessionId, Function0 content, int changedFlags, int actionIndex) {
        this.actionIndex = actionIndex;
        this.sessionId = sessionId;
        this.content = content;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int index = this.actionIndex;
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        switch (index) {
            case 0:
                int changed = ComposerUtils.updateChangedFlags(1);
                ChatScreens.EmptySearchResults(this.sessionId, this.content, composer, changed);
                break;
            default:
                int changed2 = ComposerUtils.updateChangedFlags(1);
                ChatScreens.ActionRow(this.sessionId, this.content, composer, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Calls ChatScreens.RecentChats again with a captured list, an optional timeout and a selection
 * callback, using the Composer given as its first argument.
 */
package app.chat5;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ListPreviewLambda implements Function2 {
    public final int actionIndex;
    public final List items;
    /**
     * Boxed, so null can be passed through to RecentChats.
     */
    public final Long timeoutMillis;
    public final Function1 onSelected;

    /**
     * changedFlags is accepted but not stored; only actionIndex and the three screen arguments are
     * kept.
     */
    public ListPreviewLambda(List items, Long timeoutMillis, Function1 onSelected, int changedFlags, int actionIndex) {
        this.actionIndex = actionIndex;
        this.items = items;
        this.timeoutMillis = timeoutMillis;
        this.onSelected = onSelected;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int index = this.actionIndex;
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        // Both branches make the same call with flags recomputed from 1, so the output does not
        // depend on actionIndex.
        switch (index) {
            case 0:
                int changed = ComposerUtils.updateChangedFlags(1);
                ChatScreens.RecentChats(this.items, this.timeoutMillis, this.onSelected, composer, changed);
                break;
            default:
                int changed2 = ComposerUtils.updateChangedFlags(1);
                ChatScreens.RecentChats(this.items, this.timeoutMillis, this.onSelected, composer, changed2);
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Composable callback that draws ConversationScreens.MediaTabContent with a title, a list, three
 * flags and four callbacks captured at construction. Unlike the other wrappers here, it keeps a
 * change value of its own and forwards it with the lowest bit set.
 */
package app.chat.ui4;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class StringListContent implements Function2 {
    public final String title;
    public final List items;
    public final boolean isEnabled;
    public final boolean isSelected;
    public final boolean isLoading;
    public final Function1 onSelect;
    public final Function0 onAction;
    public final Function1 onRetry;
    public final Function1 onDismiss;
    public final int changed;

    public StringListContent(String title, List items, boolean isEnabled, boolean isSelected, boolean isLoading, Function1 onSelect, Function0 onAction, Function1 onRetry, Function1 onDismiss, int changed) {
        this.title = title;
        this.items = items;
        this.isEnabled = isEnabled;
        this.isSelected = isSelected;
        this.isLoading = isLoading;
        this.onSelect = onSelect;
        this.onAction = onAction;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // OR with 1 sets the lowest bit and leaves the rest alone: changed 6 becomes 7, while 1 or
        // 7 stay as they are.
        ConversationScreens.MediaTabContent(this.title, this.items, this.isEnabled, this.isSelected, this.isLoading, this.onSelect, this.onAction, this.onRetry, this.onDismiss, composer, ComposerUtils.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Makes one composable call chosen by variant: 0 goes to b_2.l, 1 to
 * ChatComposables.PinnedMessageBar, and any other value to UiHelpers.ScheduledMessagesList. The
 * four generic Object fields (title, subtitle, icon, trailing) hold different types in each
 * variant, and invoke casts them back. Each field must therefore hold what the chosen branch
 * expects, or a ClassCastException follows. The flags passed on are fixed constants run through
 * ComposerUtils.updateChangedFlags, not the incoming changed value.
 */
package app.chat4;

import app.chat.message.ChatComposables;
import app.support.UiHelpers;
import n1.a_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.ComposerUtils;

import java.util.List;

// Класс-роутер, который при вызове решает, какой из контентов вызвать, в зависимости от переданного параметра 'variant'.
public final class ContentRouter implements Function2 {
    public final int variant;
    public final Object title;
    public final Object subtitle;
    public final Object icon;
    public final Function0 onAction;
    public final Object trailing;

    // Конструктор для вариантов 0 и 1 (вариант 1 — PinnedMessageBar)
    public ContentRouter(Object title, Object subtitle, Object icon, Function0 onAction, Object trailing, int unused, int variant) {
        // variant comes from the caller. Values 0 and 1 match the first two branches, and any
        // other value falls through to the default branch. The int before variant is not stored.
        this.variant = variant;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.onAction = onAction;
        this.trailing = trailing;
    }

    // Конструктор для ScheduledMessagesList (вариант 2)
    public ContentRouter(List title, Function0 onAction, Function1 subtitle, Function3 icon, Function1 trailing, int unused) {
        // variant is fixed at 2, which reaches the default branch. The list is stored in title,
        // and the three callbacks in subtitle, icon and trailing; invoke reads them back in that
        // order.
        this.variant = 2;
        this.title = title;
        this.onAction = onAction;
        this.subtitle = subtitle;
        this.icon = icon;
        this.trailing = trailing;
    }

    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                String title = (String) this.title;
                String subtitle = (String) this.subtitle;
                String icon = (String) this.icon;
                a_2 trailing = (a_2) this.trailing;
                runtime.Composer c = (runtime.Composer) composer;
                ((Integer) changed).intValue();
                // The forwarded flags come from a fixed constant in every branch, whatever the
                // caller reported.
                int flags = ComposerUtils.updateChangedFlags(24961);
                android.support.v4.media.session.b_2.l(title, subtitle, icon, this.onAction, trailing, c, flags);
                return Unit.INSTANCE;
            case 1:
                List titleList = (List) this.title;
                List subtitleList = (List) this.subtitle;
                Function1 iconFunc = (Function1) this.icon;
                Modifier trailingModifier = (Modifier) this.trailing;
                runtime.Composer c2 = (runtime.Composer) composer;
                ((Integer) changed).intValue();
                int flags2 = ComposerUtils.updateChangedFlags(1);
                ChatComposables.PinnedMessageBar(titleList, subtitleList, iconFunc, this.onAction, trailingModifier, c2, flags2);
                return Unit.INSTANCE;
            // Reached by the second constructor (variant 2) and also by any first-constructor
            // variant other than 0 or 1. In that second case, title, subtitle, icon and trailing
            // must hold the List and function types cast below.
            default:
                List scheduledMessagesList = (List) this.title;
                Function1 onConfirmFunc = (Function1) this.subtitle;
                Function3 onCancelFunc = (Function3) this.icon;
                Function1 onEditFunc = (Function1) this.trailing;
                runtime.Composer c3 = (runtime.Composer) composer;
                ((Integer) changed).intValue();
                int flags3 = ComposerUtils.updateChangedFlags(49);
                UiHelpers.ScheduledMessagesList(scheduledMessagesList, this.onAction, onConfirmFunc, onCancelFunc, onEditFunc, c3, flags3);
                return Unit.INSTANCE;
        }
    }
}

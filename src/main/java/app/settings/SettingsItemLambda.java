/*
 * Holds a fixed set of flags and callbacks and, when invoked, forwards all of them with the
 * composer to AppUiUtils.NotificationSettingsContent. The incoming changed value is converted but
 * not used, and the flags actually passed always come from d_2.b0(1).
 */
package app.settings;

import app.settings.transition.AppUiUtils;
import f1.d_2;
import f1.p_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SettingsItemLambda implements Function2 {
    public final boolean isEnabled;
    public final Function0 onDismissRequest;
    public final Function0 onLongPress;
    public final boolean isSelected;
    public final Function0 onSecondaryClick;
    public final boolean isVisible;
    public final Function0 onPrimaryClick;

    /**
     * The arguments are forwarded in this same order at invoke, so call sites must keep the
     * boolean and callback positions aligned.
     */
    public SettingsItemLambda(final boolean isEnabled, final boolean isVisible, final boolean isSelected, final Function0 onPrimaryClick, final Function0 onSecondaryClick, final Function0 onLongPress, final Function0 onDismissRequest, final int changed) {
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.isSelected = isSelected;
        this.onPrimaryClick = onPrimaryClick;
        this.onSecondaryClick = onSecondaryClick;
        this.onLongPress = onLongPress;
        this.onDismissRequest = onDismissRequest;
    }

    @Override
    public final Object invoke(final Object p0, final Object p1) {
        final p_2 composer = (p_2)p0;
        ((Number)p1).intValue();
        final int changedFlags = d_2.b0(1);
        AppUiUtils.NotificationSettingsContent(isEnabled, isVisible, isSelected, onPrimaryClick, onSecondaryClick, onLongPress, onDismissRequest, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

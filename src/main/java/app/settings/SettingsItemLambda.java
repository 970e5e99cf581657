package app.settings;

import app.settings.transition.AppUiUtils;
import f1.d_2;
import f1.p_2;
import kotlin.Unit;
import ng.a_2;
import ng.n_2;

/**
 * Wraps AppUiUtils.NotificationSettingsContent as an n_2, so the captured flags and callbacks can
 * be handed over as one value.
 */
public final class SettingsItemLambda implements n_2 {
    public final boolean isEnabled;
    public final a_2 onDismissRequest;
    public final a_2 onLongPress;
    public final boolean isSelected;
    public final a_2 onSecondaryClick;
    public final boolean isVisible;
    public final a_2 onPrimaryClick;

    public SettingsItemLambda(final boolean isEnabled, final boolean isVisible, final boolean isSelected, final a_2 onPrimaryClick, final a_2 onSecondaryClick, final a_2 onLongPress, final a_2 onDismissRequest, final int changed) {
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
        // Arguments are forwarded in the constructor's parameter order. Swapping two values of the
        // same type still compiles but changes behaviour.
        AppUiUtils.NotificationSettingsContent(isEnabled, isVisible, isSelected, onPrimaryClick, onSecondaryClick, onLongPress, onDismissRequest, composer, changedFlags);
        return Unit.INSTANCE;
    }
}

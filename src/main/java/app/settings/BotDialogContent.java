/*
 * Keeps the arguments of one AppUiUtils.SettingsRow call so the row can be drawn again later. The
 * constructor copies icon, texts, enabled state, action and flags into final fields. invoke casts
 * the first argument to the composer, unboxes and discards the second int, and replays the stored
 * values through SettingsRow. It always returns Unit.
 */
package app.settings;

import app.settings.transition.AppUiUtils;
import kotlin.Unit;

public final class BotDialogContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.ui.graphics.vector.ImageVector controller;
    public final String title;
    public final boolean isEnabled;
    public final String subtitle;
    public final String hint;
    public final String actionLabel;
    public final kotlin.jvm.functions.Function0 onAction;
    /**
     * Bit mask handed on to SettingsRow after passing through f1.d_2.b0. invoke ORs in 1 first, so
     * bit 0 is set on every replay whatever value was stored here.
     */
    public final int flags;

    public BotDialogContent(androidx.compose.ui.graphics.vector.ImageVector imageVector, String str, boolean z, String str2, String str3, String str4, kotlin.jvm.functions.Function0 function0, int i) {
        this.controller = imageVector;
        this.title = str;
        this.isEnabled = z;
        this.subtitle = str2;
        this.hint = str3;
        this.actionLabel = str4;
        this.onAction = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Re-invokes the row with the caller's flags, forcing the changed bit.
        AppUiUtils.SettingsRow(this.controller, this.title, this.isEnabled, this.subtitle, this.hint, this.actionLabel, this.onAction, (f1.p_2) obj, f1.d_2.b0(this.flags | 1));
        return Unit.INSTANCE;
    }
}

/*
 * Forwards the three stored Booleans and the Function1 callback to CameraLauncher.StatusControls
 * each time it is invoked. It casts the composer to f1.p_2, passes the value from f1.d_2.b0(1)
 * last, and returns Unit.
 */
package app.chat4;

import controls.CameraLauncher;
import kotlin.Unit;

public final class StatusChangeHandler implements kotlin.jvm.functions.Function2 {
    public final boolean isEnabled;
    public final boolean isVisible;
    public final boolean isSelected;
    public final kotlin.jvm.functions.Function1 callback;
    public StatusChangeHandler(boolean isEnabled, boolean isVisible, boolean isSelected, kotlin.jvm.functions.Function1 callback, int i) {
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.isSelected = isSelected;
        this.callback = callback;
    }
    @Override
    public Object invoke(Object composer, Object state) {
        int changed = f1.d_2.b0(1);
        CameraLauncher.StatusControls(isEnabled, isVisible, isSelected, callback, (f1.p_2) composer, changed);
        return Unit.INSTANCE;
    }
}

/*
 * Disposal handler that clears the keep-screen-on flag of the captured View when the effect is
 * disposed.
 */
package app.call.ui;

import android.view.View;

public final class KeepScreenOnEffect implements androidx.compose.runtime.DisposableEffectResult {
    public final int $r8$classId;
    public final View $view;

    public KeepScreenOnEffect(View view, int i) {
        this.$r8$classId = i;
        this.$view = view;
    }

    @Override
    public final void dispose() {
        // Both selector values do the same thing, so the stored id does not change behaviour.
        switch (this.$r8$classId) {
            case 0:
                this.$view.setKeepScreenOn(false);
                return;
            default:
                this.$view.setKeepScreenOn(false);
                return;
        }
    }
}

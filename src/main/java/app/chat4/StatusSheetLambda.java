/*
 * Draws a status sheet by forwarding the captured checked flag, enabled flag and modifier to
 * CameraLauncher.statusSheet, along with the Composer passed to invoke.
 */
package app.chat4;

import kotlin.Unit;

import camera.CameraLauncher;
import functions.Callback2;
import runtime.ComposerUtils;
import runtime.Composer;
import androidx.compose.ui.Modifier;

public final class StatusSheetLambda implements Callback2 {
    public final boolean checked;
    public final boolean enabled;
    public final Modifier modifier;

    public StatusSheetLambda(boolean checked, boolean enabled, Modifier modifier, int changed) {
        this.checked = checked;
        this.enabled = enabled;
        this.modifier = modifier;
    }

    @Override // functions.Callback2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Every call passes ComposerUtils.changedFlags(1), whatever p2 or the constructor's
        // changed argument held.
        CameraLauncher.statusSheet(this.checked, this.enabled, this.modifier, composer, ComposerUtils.changedFlags(1));
        return Unit.INSTANCE;
    }
}

/*
 * Captures six display values and a click callback, and passes them to CameraLauncher.InfoRow on
 * every invocation. The composer argument and the flags f1.d_2.b0(1) go along with them, and the
 * changed argument is not read.
 */
package app.chat4;

import app.camera.CameraLauncher;

import kotlin.Unit;

public final class ComposerContent implements kotlin.jvm.functions.Function2 {
    public final String name;
    public final String label;
    public final boolean enabled;
    public final String hint;
    public final String text;
    public final boolean checked;
    public final kotlin.jvm.functions.Function0 onClick;

    public ComposerContent(String name, String label, boolean enabled, String hint,
                           String text, boolean checked, kotlin.jvm.functions.Function0 onClick, int ignored) {
        this.name = name;
        this.label = label;
        this.enabled = enabled;
        this.hint = hint;
        this.text = text;
        this.checked = checked;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(final Object composerArg, Object changedArg) {
        f1.p_2 composer = (f1.p_2) composerArg;
        // The arguments go in the constructor's order: name, label, enabled, hint, text, checked,
        // onClick.
        CameraLauncher.InfoRow(name, label, enabled,
                hint, text, checked, onClick, composer, f1.d_2.b0(1));
        return Unit.INSTANCE;
    }
}

/*
 * Passes three flags, an action callback and two composable slots unchanged to
 * CameraLauncher.show. The incoming changed value is only cast. The flags passed on come from a
 * fixed constant through ComposerUtils.updateChangedFlags.
 */
package app.chat4;

import camera.CameraLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import runtime.ComposerUtils;

// Содержимое, передающее флаги и слоты в CameraLauncher.show.
public final class FlagContent implements Function2 {
    public final boolean showTitle;
    public final boolean enabled;
    public final boolean loading;
    public final Function0 onAction;
    public final Function2 header;
    public final Function2 footer;

    /**
     * The trailing int parameter is not stored.
     */
    public FlagContent(boolean showTitle, boolean enabled, boolean loading, Function0 onAction, Function2 header, Function2 footer, int unused) {
        this.showTitle = showTitle;
        this.enabled = enabled;
        this.loading = loading;
        this.onAction = onAction;
        this.header = header;
        this.footer = footer;
    }

    public final Object invoke(Object composer, Object changed) {
        runtime.Composer $composer = (runtime.Composer) composer;
        ((Integer) changed).intValue();
        Function2 footerContent = this.footer;
        Function2 headerContent = this.header;
        Function0 actionLambda = this.onAction;
        boolean isLoading = this.loading;
        boolean isEnabled = this.enabled;
        boolean titleFlag = this.showTitle;

        int changedFlag = ComposerUtils.updateChangedFlags(24577);

        // The order of arguments here is showTitle, enabled, loading, onAction, header, footer.
        // Swapping the three booleans would still compile but pass different values into each
        // position.
        CameraLauncher.show(titleFlag, isEnabled, isLoading, actionLambda, headerContent, footerContent, $composer, changedFlag);

        return Unit.INSTANCE;
    }
}

/*
 * Draws a chip group when invoked with a Composer. It forwards the captured style, items,
 * selection, wrap setting, spacing, line spacing and modifier to CameraLauncher.chipGroup.
 */
package app.chat4;

import java.util.List;

import kotlin.Unit;

import camera.CameraLauncher;
import functions.Callback2;
import runtime.ComposerUtils;
import runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ChipGroupLambda implements Callback2 {
    public final int style;
    public final List items;
    public final boolean selected;
    public final boolean wrap;
    public final float spacing;
    public final float lineSpacing;
    public final Modifier modifier;

    public ChipGroupLambda(int style, List items, boolean selected, boolean wrap, float spacing, float lineSpacing, Modifier modifier, int changed) {
        this.style = style;
        this.items = items;
        this.selected = selected;
        this.wrap = wrap;
        this.spacing = spacing;
        this.lineSpacing = lineSpacing;
        this.modifier = modifier;
    }

    @Override // functions.Callback2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Every call passes ComposerUtils.changedFlags(1), whatever p2 holds. The same flags
        // therefore reach chipGroup on each recomposition.
        CameraLauncher.chipGroup(this.style, this.items, this.selected, this.wrap, this.spacing, this.lineSpacing, this.modifier, composer, ComposerUtils.changedFlags(1));
        return Unit.INSTANCE;
    }
}

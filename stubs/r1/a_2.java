/*
 * Hands materializeModifier the composer's real field.
 */
package r1;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import f1.p_2;

/** Adapter for androidx.compose.ui.ComposedModifierKt (ui 1.7.6): c = materializeModifier. */
public final class a_2 {
    private a_2() {}

    public static Modifier c(p_2 composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer.real, modifier);
    }
}

/*
 * Unlike material3's TopAppBar, b takes no scrollBehavior, so callers can't pass one.
 */
package app.ui;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.ui.Modifier;
import f1.p_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** b1.a0_2 (material3 TopAppBar) under its other name: the same member. */
public final class a0_2 {
    private a0_2() {}

    public static void b(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions,
            float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, p_2 composer, int changed,
            int defaults) {
        b1.a0_2.b(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors, composer, changed,
                defaults);
    }
}

/*
 * Forwards each call unchanged to b1.f3_2. Unlike material3's IconButton, Button and TextButton,
 * e, b and i take no interactionSource, and i takes no elevation or border either, so callers
 * can't set them.
 */
package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import f1.p_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/** b1.f3_2 (material3 IconButton, Button, TextButton, AlertDialog, MaterialTheme getters) under its other name: the same members. */
public final class f3_2 {
    private f3_2() {}

    public static void e(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors, Function2 content,
            p_2 composer, int changed, int defaults) {
        b1.f3_2.e(onClick, modifier, enabled, colors, content, composer, changed, defaults);
    }

    public static b1.i1_2 k(p_2 composer) {
        return b1.f3_2.k(composer);
    }

    public static b1.s8_2 l(p_2 composer) {
        return b1.f3_2.l(composer);
    }

    public static void b(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, Function3 content, p_2 composer,
            int changed, int defaults) {
        b1.f3_2.b(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content, composer, changed, defaults);
    }

    public static void i(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Function3 content, p_2 composer, int changed, int defaults) {
        b1.f3_2.i(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults);
    }

    public static void a(Function0 onDismissRequest, Function2 confirmButton, Modifier modifier, Function2 dismissButton,
            Function2 icon, Function2 title, Function2 text, Shape shape, long containerColor, long iconContentColor,
            long titleContentColor, long textContentColor, float tonalElevation, DialogProperties properties,
            p_2 composer, int changed, int defaults) {
        b1.f3_2.a(onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
                iconContentColor, titleContentColor, textContentColor, tonalElevation, properties, composer, changed,
                defaults);
    }
}

package app.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import f1.p_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Adapter for androidx.compose.material3.ButtonKt / IconButtonKt (material3 1.3.1) under the name the
 * decompiled Java files use. The shrunk build has one form per argument count (b1.f3_2): with seven
 * arguments TextButton(onClick, modifier, enabled, shape, colors, contentPadding, content) (f3_2.i), which
 * the files also call Button and ButtonGroup; with five IconButton(onClick, modifier, enabled, colors,
 * content) (f3_2.e). Masks as the real functions'.
 */
public final class ButtonKt {
    private ButtonKt() {}

    public static void TextButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, PaddingValues contentPadding, Function3 content, p_2 composer, int changed,
            int defaults) {
        b1.f3_2.i(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults);
    }

    public static void Button(Function0 onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, PaddingValues contentPadding, Function3 content, p_2 composer, int changed,
            int defaults) {
        b1.f3_2.i(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults);
    }

    public static void ButtonGroup(Function0 onClick, Modifier modifier, boolean enabled, Shape shape,
            ButtonColors colors, PaddingValues contentPadding, Function3 content, p_2 composer, int changed,
            int defaults) {
        b1.f3_2.i(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults);
    }

    public static void Button(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            Function2 content, p_2 composer, int changed, int defaults) {
        b1.f3_2.e(onClick, modifier, enabled, colors, content, composer, changed, defaults);
    }
}

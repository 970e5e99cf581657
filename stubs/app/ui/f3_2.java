package app.ui;

import androidx.compose.material3.IconButtonColors;
import androidx.compose.ui.Modifier;
import f1.p_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** b1.f3_2 (material3 IconButton, MaterialTheme getters) under its other name: the same members. */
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
}

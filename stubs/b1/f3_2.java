package b1;

import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.ui.Modifier;
import f1.p_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for material3 members (material3 1.3.1) the shrunk build merged under this name:
 * e = IconButton (the always-null interactionSource dropped; the masks keep IconButton's bit layout),
 * k = MaterialTheme.colorScheme and l = MaterialTheme.typography, as the code's views b1.i1_2 / b1.s8_2.
 */
public final class f3_2 {
    private f3_2() {}

    @SuppressWarnings("unchecked")
    public static void e(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors, Function2 content,
            p_2 composer, int changed, int defaults) {
        IconButtonKt.IconButton(onClick, modifier, enabled, colors, null, content, composer.real, changed, defaults);
    }

    public static i1_2 k(p_2 composer) {
        return new i1_2(MaterialTheme.INSTANCE.getColorScheme(composer.real, 6));
    }

    public static s8_2 l(p_2 composer) {
        return new s8_2(MaterialTheme.INSTANCE.getTypography(composer.real, 6));
    }
}

package app.ui;

import androidx.compose.material3.ChipKt;
import androidx.compose.material3.SelectableChipColors;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import f1.p_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for material3 FilterChip (material3 1.3.1) as the shrunk build calls it: a(selected, onClick, label,
 * modifier, enabled, leadingIcon, trailingIcon, shape, colors, composer, $changed). The shrinker dropped
 * elevation, border and interactionSource and the $default mask; every call leaves enabled and the arguments it
 * passes as null at their defaults, so the mask marks those (enabled always) and the three dropped ones.
 */
public final class h1_2 {
    private h1_2() {}

    @SuppressWarnings("unchecked")
    public static void a(boolean selected, Function0 onClick, Function2 label, Modifier modifier, boolean enabled,
            Function2 leadingIcon, Function2 trailingIcon, Shape shape, SelectableChipColors colors, p_2 composer,
            int changed) {
        int defaults = (1 << 4) | (1 << 9) | (1 << 10) | (1 << 11);
        if (modifier == null) defaults |= 1 << 3;
        if (shape == null) defaults |= 1 << 7;
        if (colors == null) defaults |= 1 << 8;
        ChipKt.FilterChip(selected, onClick, label, modifier, enabled, leadingIcon, trailingIcon, shape, colors,
                null, null, null, composer.real, changed, 0, defaults);
    }
}

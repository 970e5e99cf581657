package androidx.compose.material3;

import androidx.compose.ui.Modifier;
import f1.p_2;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for material3's Switch (SwitchKt.Switch, material3 1.3.1) under the shrunk build's name.
 * Every call site leaves modifier, enabled and colors at their defaults and passes Kotlin's
 * placeholders for them (null, false, null); the shrinker dropped thumbContent and interactionSource
 * and the constant $default, which is 0x7c here (modifier, thumbContent, enabled, colors,
 * interactionSource).
 */
public final class a_2 {
    private a_2() {}

    @SuppressWarnings("unchecked")
    public static void a(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled,
            SwitchColors colors, p_2 composer, int changed) {
        SwitchKt.Switch(checked, onCheckedChange, modifier, null, enabled, colors, null, composer.real, changed, 0x7c);
    }
}

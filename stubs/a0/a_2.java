package a0;

import f1.p_2;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for the shrinker's outlined tail of androidx.compose.runtime.Updater.set (runtime 1.7.6), under this
 * name: H(value, composer, value, block) = composer.updateRememberedValue(value); composer.apply(value, block),
 * called after the code's own check (inserting or a changed remembered value).
 */
public final class a_2 {
    private a_2() {}

    /** The shrinker's outlined string concatenations: N(a, b, c) = a + b + c, u(a, b) = a + b. */
    public static String N(String a, Object b, String c) {
        return a + b + c;
    }

    public static String u(String a, Object b) {
        return a + b;
    }

    @SuppressWarnings("unchecked")
    public static void H(Object value, p_2 composer, Object applied, Function2 block) {
        composer.real.updateRememberedValue(value);
        composer.real.apply(applied, block);
    }
}

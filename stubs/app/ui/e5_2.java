/*
 * Calls material3's indeterminate CircularProgressIndicator with arguments and masks unchanged. A
 * checked exception thrown during the call reaches the caller wrapped in RuntimeException, not as
 * thrown.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import f1.p_2;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Adapter for androidx.compose.material3.ProgressIndicatorKt (material3 1.3.1): b = the indeterminate
 * CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap), masks as its own. Its JVM
 * name is mangled ("CircularProgressIndicator-LxG7B9w"): a MethodHandle calls it.
 */
public final class e5_2 {
    private e5_2() {}

    private static final MethodHandle CIRCULAR;

    static {
        try {
            CIRCULAR = MethodHandles.publicLookup().findStatic(Class.forName("androidx.compose.material3.ProgressIndicatorKt"),
                    "CircularProgressIndicator-LxG7B9w", MethodType.methodType(void.class, Modifier.class, long.class,
                            float.class, long.class, int.class, Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void b(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, p_2 composer,
            int changed, int defaults) {
        try {
            CIRCULAR.invokeExact(modifier, color, strokeWidth, trackColor, strokeCap, composer.real, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

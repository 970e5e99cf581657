/*
 * Calls material3's Icon with arguments and masks unchanged. A checked exception thrown during the
 * call reaches the caller wrapped in RuntimeException, not as thrown.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import f1.p_2;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Adapter for androidx.compose.material3.IconKt (material3 1.3.1): b = Icon(ImageVector, contentDescription,
 * modifier, tint), masks as Icon's own. Its JVM name is mangled ("Icon-ww6aTOc"): a MethodHandle calls it.
 */
public final class i2_2 {
    private i2_2() {}

    private static final MethodHandle ICON;

    static {
        try {
            ICON = MethodHandles.publicLookup().findStatic(Class.forName("androidx.compose.material3.IconKt"), "Icon-ww6aTOc",
                    MethodType.methodType(void.class, ImageVector.class, String.class, Modifier.class, long.class,
                            Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void b(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, p_2 composer,
            int changed, int defaults) {
        try {
            ICON.invokeExact(imageVector, contentDescription, modifier, tint, composer.real, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

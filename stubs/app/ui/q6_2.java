/*
 * Calls material3's Surface with arguments and masks unchanged. A checked exception thrown during
 * the call arrives wrapped in RuntimeException, where a direct call would let it propagate as
 * thrown.
 */
package app.ui;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import f1.p_2;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for androidx.compose.material3.SurfaceKt (material3 1.3.1): a = Surface(modifier, shape, color,
 * contentColor, tonalElevation, shadowElevation, border, content), the same parameters and $changed/$default
 * masks. Its JVM name is mangled ("Surface-T9BRK9s"), which javac can't name: a MethodHandle calls it.
 */
public final class q6_2 {
    private q6_2() {}

    private static final MethodHandle SURFACE;

    static {
        try {
            SURFACE = MethodHandles.publicLookup().findStatic(
                    Class.forName("androidx.compose.material3.SurfaceKt"), "Surface-T9BRK9s",
                    MethodType.methodType(void.class, Modifier.class, Shape.class, long.class, long.class,
                            float.class, float.class, BorderStroke.class, Function2.class, Composer.class,
                            int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void a(Modifier modifier, Shape shape, long color, long contentColor, float tonalElevation,
            float shadowElevation, BorderStroke border, Function2 content, p_2 composer, int changed, int defaults) {
        try {
            SURFACE.invokeExact(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border,
                    content, composer.real, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

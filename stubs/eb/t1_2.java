package eb;

import androidx.compose.foundation.BorderStroke;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Adapter for androidx.compose.foundation.BorderStrokeKt (foundation 1.7.6): a = BorderStroke(width, color),
 * the width in dp and the color packed. Its JVM name is mangled ("BorderStroke-cXLIe8U"): a MethodHandle calls it.
 */
public final class t1_2 {
    private t1_2() {}

    private static final MethodHandle BORDER_STROKE;

    static {
        try {
            BORDER_STROKE = MethodHandles.publicLookup().findStatic(
                    Class.forName("androidx.compose.foundation.BorderStrokeKt"), "BorderStroke-cXLIe8U",
                    MethodType.methodType(BorderStroke.class, float.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static BorderStroke a(float width, long color) {
        try {
            return (BorderStroke) BORDER_STROKE.invokeExact(width, color);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

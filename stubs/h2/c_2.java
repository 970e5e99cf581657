package h2;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Adapter for androidx.compose.ui.unit.ConstraintsKt (ui-unit 1.7.6): d(minWidth, maxWidth, maxHeight, mask) =
 * Constraints(minWidth, maxWidth, minHeight, maxHeight) with its $default mask, packed as a Long. The shrunk build
 * dropped minHeight (always defaulted, mask bit 2): the call sites pass masks 13 (maxWidth given) and 7
 * (maxHeight given). The $default form is synthetic, so a MethodHandle calls it.
 */
public final class c_2 {
    private c_2() {}

    private static final MethodHandle CONSTRAINTS;

    static {
        try {
            CONSTRAINTS = MethodHandles.publicLookup().findStatic(Class.forName("androidx.compose.ui.unit.ConstraintsKt"),
                    "Constraints$default", MethodType.methodType(long.class, int.class, int.class, int.class, int.class,
                            int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static long d(int minWidth, int maxWidth, int maxHeight, int defaults) {
        try {
            return (long) CONSTRAINTS.invokeExact(minWidth, maxWidth, 0, maxHeight, defaults | 4, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

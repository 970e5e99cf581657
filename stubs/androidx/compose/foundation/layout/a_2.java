/*
 * Each call is forwarded to PaddingKt through method handles that the static initializer resolves
 * once by their JVM names. If any name is missing, class initialisation fails, and every later use
 * of this class fails with it.
 */
package androidx.compose.foundation.layout;

import androidx.compose.ui.Modifier;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Adapter for androidx.compose.foundation.layout.PaddingKt (foundation 1.7.6), under the shrunk build's name
 * in the library's package: o = padding(start, top, end, bottom) with its $default mask, k = padding(all),
 * l = padding(horizontal, vertical), j = padding(PaddingValues). Dp arguments come as plain floats; the
 * mangled JVM names are called through MethodHandles.
 */
public final class a_2 {
    private a_2() {}

    private static final MethodHandle SIDES;
    private static final MethodHandle ALL;
    private static final MethodHandle AXES;

    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            SIDES = lookup.findStatic(PaddingKt.class, "padding-qDBjuR0$default", MethodType.methodType(Modifier.class,
                    Modifier.class, float.class, float.class, float.class, float.class, int.class, Object.class));
            ALL = lookup.findStatic(PaddingKt.class, "padding-3ABfNKs",
                    MethodType.methodType(Modifier.class, Modifier.class, float.class));
            AXES = lookup.findStatic(PaddingKt.class, "padding-VpY3zN4",
                    MethodType.methodType(Modifier.class, Modifier.class, float.class, float.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Modifier o(Modifier modifier, float start, float top, float end, float bottom, int defaults) {
        try {
            return (Modifier) SIDES.invokeExact(modifier, start, top, end, bottom, defaults, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public static Modifier k(Modifier modifier, float all) {
        try {
            return (Modifier) ALL.invokeExact(modifier, all);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public static Modifier l(Modifier modifier, float horizontal, float vertical) {
        try {
            return (Modifier) AXES.invokeExact(modifier, horizontal, vertical);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /** padding(horizontal, vertical) with its $default mask (bit 0 horizontal, bit 1 vertical: 0 dp). */
    public static Modifier m(Modifier modifier, float horizontal, float vertical, int defaults) {
        return l(modifier, (defaults & 1) != 0 ? 0f : horizontal, (defaults & 2) != 0 ? 0f : vertical);
    }

    public static Modifier j(Modifier modifier, PaddingValues padding) {
        return PaddingKt.padding(modifier, padding);
    }
}

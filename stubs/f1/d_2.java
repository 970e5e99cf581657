package f1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for the runtime's top-level functions the shrunk build merged under this name (runtime 1.7.6):
 * X = Updater.set (ComposeNode's property setters; JVM name "set-impl", so through a MethodHandle),
 * b0 = updateChangedFlags.
 */
public final class d_2 {
    private d_2() {}

    private static final MethodHandle SET;

    static {
        try {
            SET = MethodHandles.publicLookup().findStatic(Class.forName("androidx.compose.runtime.Updater"), "set-impl",
                    MethodType.methodType(void.class, Composer.class, Object.class, Function2.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void X(p_2 composer, Object value, Function2 block) {
        try {
            SET.invokeExact(composer.real, value, block);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public static int b0(int flags) {
        return RecomposeScopeImplKt.updateChangedFlags(flags);
    }
}

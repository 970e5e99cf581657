package gj;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Adapter for kotlinx.coroutines.BuildersKt (kotlinx-coroutines-core): u = launch(scope, context, start, block)
 * with its $default mask (bit 0 context, bit 1 start). The $default form is synthetic, so a MethodHandle calls it.
 */
public final class b0_2 {
    private b0_2() {}

    private static final MethodHandle LAUNCH;

    static {
        try {
            LAUNCH = MethodHandles.publicLookup().findStatic(Class.forName("kotlinx.coroutines.BuildersKt"), "launch$default",
                    MethodType.methodType(Job.class, CoroutineScope.class, CoroutineContext.class, CoroutineStart.class,
                            Function2.class, int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static Job u(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int defaults) {
        try {
            return (Job) LAUNCH.invokeExact(scope, context, start, block, defaults, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            // Unlike a direct call to launch, which lets any throwable through unchanged, a
            // checked throwable raised through the handle comes out here wrapped in a
            // RuntimeException.
            throw new RuntimeException(t);
        }
    }
}

package cl;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.navigation.NavGraphBuilder;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.List;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Adapter for androidx.navigation.compose.NavGraphBuilderKt (navigation-compose 2.8.5): z = composable(route,
 * arguments, deepLinks, enter, exit, popEnter, popExit, sizeTransform, content) with its $default mask. The
 * shrunk build dropped deepLinks and sizeTransform (always defaulted: mask bits 2 and 7); the mask keeps the
 * real layout. Its $default form is synthetic, so a MethodHandle calls it. The shrunk build merged foundation's
 * BorderKt in: o = Modifier.border(width, color, shape) (mangled name, through a MethodHandle too).
 */
public final class e_2 {
    private e_2() {}

    private static final MethodHandle COMPOSABLE;
    private static final MethodHandle BORDER;

    static {
        try {
            COMPOSABLE = MethodHandles.publicLookup().findStatic(
                    Class.forName("androidx.navigation.compose.NavGraphBuilderKt"), "composable$default",
                    MethodType.methodType(void.class, NavGraphBuilder.class, String.class, List.class, List.class,
                            Function1.class, Function1.class, Function1.class, Function1.class, Function1.class,
                            Function4.class, int.class, Object.class));
            BORDER = MethodHandles.publicLookup().findStatic(Class.forName("androidx.compose.foundation.BorderKt"),
                    "border-xT4_qwU", MethodType.methodType(Modifier.class, Modifier.class, float.class, long.class,
                            Shape.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void z(NavGraphBuilder builder, String route, List arguments, Function1 enterTransition,
            Function1 exitTransition, Function1 popEnterTransition, Function1 popExitTransition, Function4 content,
            int defaults) {
        try {
            COMPOSABLE.invokeExact(builder, route, arguments, (List) null, enterTransition, exitTransition,
                    popEnterTransition, popExitTransition, (Function1) null, content, defaults, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /** The same border with a whole-number width (the Kotlin callers pass an Int literal). */
    public static Modifier o(Modifier modifier, int width, long color, Shape shape) {
        return o(modifier, (float) width, color, shape);
    }

    /** Modifier.border(width, color, shape) of foundation 1.7.6 (BorderKt; Dp as float, Color packed). */
    public static Modifier o(Modifier modifier, float width, long color, Shape shape) {
        try {
            return (Modifier) BORDER.invokeExact(modifier, width, color, shape);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

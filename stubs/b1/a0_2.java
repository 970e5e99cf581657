/*
 * Calls material3's TopAppBar through a method handle with the real composer; unlike a direct
 * call, a checked Throwable from it reaches the caller wrapped in a RuntimeException.
 */
package b1;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import f1.p_2;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Adapter for material3's TopAppBar (AppBarKt, material3 1.3.1) under the shrunk build's name:
 * b = TopAppBar ("TopAppBar-GHTll3U", mangled for its Dp expandedHeight: a MethodHandle); the
 * always-default scrollBehavior is dropped, the masks keep TopAppBar's bit layout.
 */
public final class a0_2 {
    private a0_2() {}

    private static final MethodHandle TOP_APP_BAR;

    static {
        try {
            TOP_APP_BAR = MethodHandles.publicLookup().findStatic(
                    Class.forName("androidx.compose.material3.AppBarKt"), "TopAppBar-GHTll3U",
                    MethodType.methodType(void.class, Function2.class, Modifier.class, Function2.class, Function3.class,
                            float.class, WindowInsets.class, TopAppBarColors.class, TopAppBarScrollBehavior.class,
                            Composer.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void b(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions,
            float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, p_2 composer, int changed,
            int defaults) {
        try {
            TOP_APP_BAR.invokeExact(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors,
                    (TopAppBarScrollBehavior) null, composer.real, changed, defaults);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
    }
}

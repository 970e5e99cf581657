package b0;

import androidx.compose.animation.core.AnimationSpecKt;
import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.TweenSpec;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * Adapter for androidx.compose.animation.core.AnimationSpecKt (animation-core 1.7.6): r = tween(durationMillis,
 * delayMillis, easing) with its $default mask (bit 1 delay, bit 2 easing; synthetic, so through a MethodHandle).
 */
public final class e_2 {
    private e_2() {}

    private static final MethodHandle TWEEN;

    static {
        try {
            TWEEN = MethodHandles.publicLookup().findStatic(AnimationSpecKt.class, "tween$default",
                    MethodType.methodType(TweenSpec.class, int.class, int.class, Easing.class, int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static TweenSpec r(int durationMillis, int delayMillis, Easing easing, int defaults) {
        try {
            return (TweenSpec) TWEEN.invokeExact(durationMillis, delayMillis, easing, defaults, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

/*
 * Builds fade and horizontal slide transitions through the library's $default forms, called by
 * method handle. Unlike fadeIn and fadeOut, b and c always set mask bit 1, so the alpha stays at
 * its default of 0 and callers can't choose it.
 */
package animation;

import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import androidx.compose.animation.core.FiniteAnimationSpec;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for androidx.compose.animation.EnterExitTransitionKt (animation 1.7.6): b = fadeIn(animationSpec,
 * initialAlpha), c = fadeOut(animationSpec, targetAlpha), each with its $default mask (bit 0 the spec, bit 1
 * the alpha; the shrunk build dropped the constant alpha); e = slideInHorizontally(animationSpec, initialOffsetX),
 * f = slideOutHorizontally(animationSpec, targetOffsetX), the offset lambda given and the spec left to its
 * default (mask bit 0; the shrunk build dropped it). The $default forms are synthetic: MethodHandles.
 */
public final class x0 {
    private x0() {}

    private static final MethodHandle FADE_IN;
    private static final MethodHandle FADE_OUT;
    private static final MethodHandle SLIDE_IN;
    private static final MethodHandle SLIDE_OUT;

    static {
        try {
            MethodHandles.Lookup lookup = MethodHandles.publicLookup();
            FADE_IN = lookup.findStatic(EnterExitTransitionKt.class, "fadeIn$default", MethodType.methodType(
                    EnterTransition.class, FiniteAnimationSpec.class, float.class, int.class, Object.class));
            FADE_OUT = lookup.findStatic(EnterExitTransitionKt.class, "fadeOut$default", MethodType.methodType(
                    ExitTransition.class, FiniteAnimationSpec.class, float.class, int.class, Object.class));
            SLIDE_IN = lookup.findStatic(EnterExitTransitionKt.class, "slideInHorizontally$default", MethodType.methodType(
                    EnterTransition.class, FiniteAnimationSpec.class, Function1.class, int.class, Object.class));
            SLIDE_OUT = lookup.findStatic(EnterExitTransitionKt.class, "slideOutHorizontally$default", MethodType.methodType(
                    ExitTransition.class, FiniteAnimationSpec.class, Function1.class, int.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static EnterTransition b(FiniteAnimationSpec<Float> animationSpec, int defaults) {
        try {
            return (EnterTransition) FADE_IN.invokeExact(animationSpec, 0f, defaults | 2, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public static ExitTransition c(FiniteAnimationSpec<Float> animationSpec, int defaults) {
        try {
            return (ExitTransition) FADE_OUT.invokeExact(animationSpec, 0f, defaults | 2, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    /**
     * Mask bit 0 is always set here and in f, so both slides always use the library's default
     * spec, which callers can't replace.
     */
    public static EnterTransition e(Function1 initialOffsetX, int defaults) {
        try {
            return (EnterTransition) SLIDE_IN.invokeExact((FiniteAnimationSpec) null, initialOffsetX, defaults | 1, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public static ExitTransition f(Function1 targetOffsetX, int defaults) {
        try {
            return (ExitTransition) SLIDE_OUT.invokeExact((FiniteAnimationSpec) null, targetOffsetX, defaults | 1, (Object) null);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }
}

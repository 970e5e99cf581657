package f1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.RecomposeScopeImplKt;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Adapter for the runtime's top-level functions the shrunk build merged under this name (runtime 1.7.6):
 * X = Updater.set (ComposeNode's property setters; JVM name "set-impl", so through a MethodHandle),
 * b0 = updateChangedFlags, P = mutableStateOf(value, policy), M = mutableFloatStateOf, N = mutableIntStateOf, the effects
 * f / h = LaunchedEffect(key) / (key1, key2), d = DisposableEffect(key), j = SideEffect, and
 * T = rememberUpdatedState (the shrunk build dropped their $changed: 0 lets them compare their keys).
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

    @SuppressWarnings("unchecked")
    public static MutableState P(Object value, SnapshotMutationPolicy policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }

    /** mutableFloatStateOf, as the code's view f1.z0 */
    public static z0 M(float value) {
        return new z0(PrimitiveSnapshotStateKt.mutableFloatStateOf(value));
    }

    /** mutableIntStateOf, as the code's view f1.a1_2 */
    public static a1_2 N(int value) {
        return new a1_2(SnapshotIntStateKt.mutableIntStateOf(value));
    }

    @SuppressWarnings("unchecked")
    public static void f(p_2 composer, Object key, Function2 effect) {
        EffectsKt.LaunchedEffect(key, effect, composer.real, 0);
    }

    @SuppressWarnings("unchecked")
    public static void h(Object key1, Object key2, Function2 effect, p_2 composer) {
        EffectsKt.LaunchedEffect(key1, key2, effect, composer.real, 0);
    }

    @SuppressWarnings("unchecked")
    public static void d(Object key, Function1 effect, p_2 composer) {
        EffectsKt.DisposableEffect(key, effect, composer.real, 0);
    }

    @SuppressWarnings("unchecked")
    public static void j(Function0 effect, p_2 composer) {
        EffectsKt.SideEffect(effect, composer.real, 0);
    }

    public static State T(Object value, p_2 composer) {
        return SnapshotStateKt.rememberUpdatedState(value, composer.real, 0);
    }

    /** currentCompositeKeyHash */
    public static int H(p_2 composer) {
        return composer.real.getCompoundKeyHash();
    }

    /** ComposablesKt.invalidApplier: a node made under a composer whose applier is of another kind. */
    public static void J() {
        throw new IllegalStateException("Invalid applier");
    }

    /** mutableStateOf(value) with the structural policy. */
    public static MutableState Q(Object value) {
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}

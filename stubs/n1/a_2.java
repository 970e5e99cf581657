/*
 * Only calls with two to eight arguments are supported, since only Function2 through Function8 are
 * implemented, while the runtime's ComposableLambda has invoke overloads for up to 21 arguments; a
 * block that takes more arguments cannot be called through an a_2 or its Body.
 */
package n1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import f1.p_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.TypeIntrinsics;

/**
 * Adapter for androidx.compose.runtime.internal.ComposableLambda (runtime 1.7.6): {@code new a_2(key, block,
 * tracked)} is composableLambdaInstance(key, tracked, block); n1.f_2.c is its remembered form.
 *
 * The one boundary where Compose calls recovered code: the real ComposableLambda runs its restart group and
 * calls {@link Body}, which wraps the real Composer (the parameter before $changed) in f1.p_2 for the
 * recovered block. Recovered code that invokes an a_2 itself passes its p_2; it is unwrapped here.
 * The arity Kotlin's function casts check is the block's own.
 */
@SuppressWarnings("unchecked")
public class a_2 implements FunctionBase<Object>,
        Function2<Object, Object, Object>,
        Function3<Object, Object, Object, Object>,
        Function4<Object, Object, Object, Object, Object>,
        Function5<Object, Object, Object, Object, Object, Object>,
        Function6<Object, Object, Object, Object, Object, Object, Object>,
        Function7<Object, Object, Object, Object, Object, Object, Object, Object>,
        Function8<Object, Object, Object, Object, Object, Object, Object, Object, Object> {
    final ComposableLambda real;
    private final int arity;

    public a_2(int key, Object block, boolean tracked) {
        // A Kotlin composable lambda (a real ComposableLambda already) takes the real composer: it is used as is.
        this(block instanceof ComposableLambda ? (ComposableLambda) block
                : ComposableLambdaKt.composableLambdaInstance(key, tracked, new Body(block)), block);
    }

    a_2(ComposableLambda real, Object block) {
        this.real = real;
        this.arity = TypeIntrinsics.getFunctionArity(block);
    }

    @Override
    public int getArity() {
        return arity;
    }

    private static Composer unwrap(Object c) {
        return p_2.unwrap(c);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        return ((Function2<Object, Object, Object>) (Object) real).invoke(unwrap(p1), p2);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        return ((Function3<Object, Object, Object, Object>) (Object) real).invoke(p1, unwrap(p2), p3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        return ((Function4<Object, Object, Object, Object, Object>) (Object) real).invoke(p1, p2, unwrap(p3), p4);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        return ((Function5<Object, Object, Object, Object, Object, Object>) (Object) real).invoke(p1, p2, p3, unwrap(p4), p5);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
        return ((Function6<Object, Object, Object, Object, Object, Object, Object>) (Object) real).invoke(p1, p2, p3, p4, unwrap(p5), p6);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        return ((Function7<Object, Object, Object, Object, Object, Object, Object, Object>) (Object) real).invoke(p1, p2, p3, p4, p5, unwrap(p6), p7);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
        return ((Function8<Object, Object, Object, Object, Object, Object, Object, Object, Object>) (Object) real).invoke(p1, p2, p3, p4, p5, p6, unwrap(p7), p8);
    }

    /** Equal when they stand for the same real lambda, as Compose's changed() compares it. */
    @Override
    public boolean equals(Object other) {
        return other instanceof a_2 && ((a_2) other).real == real;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(real);
    }

    /** The block Compose calls: the recovered lambda, given the composer wrapped. */
    static final class Body implements FunctionBase<Object>,
            Function2<Object, Object, Object>,
            Function3<Object, Object, Object, Object>,
            Function4<Object, Object, Object, Object, Object>,
            Function5<Object, Object, Object, Object, Object, Object>,
            Function6<Object, Object, Object, Object, Object, Object, Object>,
            Function7<Object, Object, Object, Object, Object, Object, Object, Object>,
            Function8<Object, Object, Object, Object, Object, Object, Object, Object, Object> {
        final Object block;

        Body(Object block) {
            this.block = block;
        }

        @Override
        public int getArity() {
            return TypeIntrinsics.getFunctionArity(block);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object p1, Object p2) {
            return ((Function2<Object, Object, Object>) block).invoke(p_2.wrap(p1), p2);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object p1, Object p2, Object p3) {
            return ((Function3<Object, Object, Object, Object>) block).invoke(p1, p_2.wrap(p2), p3);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object p1, Object p2, Object p3, Object p4) {
            return ((Function4<Object, Object, Object, Object, Object>) block).invoke(p1, p2, p_2.wrap(p3), p4);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
            return ((Function5<Object, Object, Object, Object, Object, Object>) block).invoke(p1, p2, p3, p_2.wrap(p4), p5);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6) {
            return ((Function6<Object, Object, Object, Object, Object, Object, Object>) block).invoke(p1, p2, p3, p4, p_2.wrap(p5), p6);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
            return ((Function7<Object, Object, Object, Object, Object, Object, Object, Object>) block).invoke(p1, p2, p3, p4, p5, p_2.wrap(p6), p7);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7, Object p8) {
            return ((Function8<Object, Object, Object, Object, Object, Object, Object, Object, Object>) block).invoke(p1, p2, p3, p4, p5, p6, p_2.wrap(p7), p8);
        }

        /** The same recovered block: ComposableLambda.update(block) then keeps its scopes valid. */
        @Override
        public boolean equals(Object other) {
            return other instanceof Body && ((Body) other).block == block;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(block);
        }
    }
}

package n1;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import f1.p_2;

/**
 * Adapter for androidx.compose.runtime.internal.ComposableLambdaKt (runtime 1.7.6): c(key, block, composer) is
 * rememberComposableLambda(key, tracked = true, block, composer) (the shrunk build dropped the constant
 * tracked argument and $changed).
 */
public final class f_2 {
    private f_2() {}

    public static a_2 c(int key, Object block, p_2 composer) {
        return new a_2(ComposableLambdaKt.rememberComposableLambda(key, true, new a_2.Body(block), composer.real, 0), block);
    }
}

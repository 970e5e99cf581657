package lambdas;

/**
 * Adapter for androidx.compose.runtime.internal.ComposableLambda (runtime 1.7.6) under the name the decompiled
 * Java holders use: n1.a_2, {@code new ComposableBlock(key, block, tracked)} = composableLambdaInstance(key, tracked, block).
 */
public class ComposableBlock extends n1.a_2 {
    public ComposableBlock(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}

package runtime.internal;

/**
 * Adapter for androidx.compose.runtime.internal.ComposableLambda (runtime 1.7.6) under the name the decompiled
 * Java holders use: n1.a_2, {@code new ComposableLambda(key, block, tracked)} = composableLambdaInstance(key, tracked, block).
 */
public class ComposableLambda extends n1.a_2 {
    public ComposableLambda(int key, Object block, boolean tracked) {
        super(key, block, tracked);
    }
}

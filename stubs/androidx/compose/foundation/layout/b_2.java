package androidx.compose.foundation.layout;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

/**
 * Adapter for androidx.compose.foundation.layout.BoxScopeInstance (foundation 1.7.6), under the shrunk
 * build's name: the field a is the instance (the BoxScope of an inlined Box), its method a = align.
 */
public final class b_2 {
    public static final b_2 a = new b_2();

    private b_2() {}

    public Modifier a(Modifier modifier, Alignment alignment) {
        return BoxScopeInstance.INSTANCE.align(modifier, alignment);
    }
}

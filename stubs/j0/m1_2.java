package j0;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.ui.Modifier;

/**
 * Adapter for androidx.compose.foundation.layout.RowScopeInstance (foundation 1.7.6): the field a is the
 * instance (the RowScope of an inlined Row), its method a = weight(modifier, weight, fill).
 */
public final class m1_2 {
    public static final m1_2 a = new m1_2();

    private m1_2() {}

    public Modifier a(Modifier modifier, float weight, boolean fill) {
        return RowScopeInstance.INSTANCE.weight(modifier, weight, fill);
    }
}

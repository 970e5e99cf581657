package b1;

import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Adapter for androidx.compose.material3.ColorSchemeKt (material3 1.3.1): a = LocalColorScheme (read through f1.p_2.k). */
public final class k1_2 {
    private k1_2() {}

    public static final ProvidableCompositionLocal a = ColorSchemeKt.getLocalColorScheme();
}

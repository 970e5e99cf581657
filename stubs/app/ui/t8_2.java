package app.ui;

import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Adapter for androidx.compose.material3.TypographyKt (material3 1.3.1): a = LocalTypography (read through f1.p_2.k). */
public final class t8_2 {
    private t8_2() {}

    public static final ProvidableCompositionLocal a = TypographyKt.getLocalTypography();
}

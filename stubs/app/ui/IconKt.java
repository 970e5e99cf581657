package app.ui;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import f1.p_2;

/**
 * Adapter for androidx.compose.material3.IconKt (material3 1.3.1) under the name the decompiled Java files
 * use: Icon, icon and b are all app.ui.i2_2.b, Icon(ImageVector, contentDescription, modifier, tint).
 */
public final class IconKt {
    private IconKt() {}

    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            p_2 composer, int changed, int defaults) {
        i2_2.b(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }

    public static void icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            p_2 composer, int changed, int defaults) {
        i2_2.b(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }

    public static void b(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            p_2 composer, int changed, int defaults) {
        i2_2.b(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }
}

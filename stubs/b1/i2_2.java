package b1;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import f1.p_2;

/** androidx.compose.material3.IconKt under its other name: b = Icon(ImageVector), as app.ui.i2_2.b. */
public final class i2_2 {
    private i2_2() {}

    public static void b(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, p_2 composer,
            int changed, int defaults) {
        app.ui.i2_2.b(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }
}

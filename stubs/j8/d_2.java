package j8;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.ui.graphics.vector.ImageVector;

/**
 * Adapter for the material-icons getters (material-icons-core 1.7.6) the shrunk build merged under this name:
 * v0 = Icons.AutoMirrored.Filled.ArrowBack (every call site is a "back" icon).
 */
public final class d_2 {
    private d_2() {}

    public static ImageVector v0() {
        return ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
    }
}

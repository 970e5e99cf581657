package w0;

import androidx.compose.ui.graphics.vector.ImageVector;

/** Adapter for material-icons-extended's CameraAltKt (1.7.6): b = its cached Filled.CameraAlt (_cameraAlt). */
public final class d_2 {
    private d_2() {}

    public static ImageVector b;
}

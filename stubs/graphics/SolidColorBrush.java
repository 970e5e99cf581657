package graphics;

/** Adapter for androidx.compose.ui.graphics.SolidColor (ui 1.7.6), made from a packed Color: y1.t0_2 under this name. */
public class SolidColorBrush extends y1.t0_2 {
    public SolidColorBrush(long color) {
        super(color);
    }
}

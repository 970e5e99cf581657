package app.font;

/** Adapter for androidx.compose.ui.text.font.FontWeight's companion under the shrunk build's name: {@code medium}. */
public final class FontWeight {
    private FontWeight() {}

    public static final androidx.compose.ui.text.font.FontWeight medium = androidx.compose.ui.text.font.FontWeight.Companion.getMedium();
}

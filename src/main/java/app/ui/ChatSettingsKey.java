package app.ui;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.graphics.ColorKt;

/**
 * The composition local the chat list's labels consume; nothing provides another value, so the
 * default holds: a grey icon tint and a red accent.
 */
public final class ChatSettingsKey {
    private ChatSettingsKey() {}

    public static final ProvidableCompositionLocal<ChatSettings> local = CompositionLocalKt.staticCompositionLocalOf(
            () -> new ChatSettings(ColorKt.Color(0xFF757575), ColorKt.Color(0xFFD32F2F)));

    /** The info screen's labels read the same local under this name. */
    public static final ProvidableCompositionLocal<ChatSettings> KEY = local;
}

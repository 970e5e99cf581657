package app.ui;

/**
 * The chat list's colours for its folder labels, read from {@link ChatSettingsKey#local}: the tint of
 * the folder's icon and the accent of its destructive entries ("Удалить"). Colours are packed
 * Compose colours.
 */
public final class ChatSettings {
    public final long iconTint;
    public final long accentColor;
    /** The icons' tint as the info screen's labels read it. */
    public final long color;

    public ChatSettings(long iconTint, long accentColor) {
        this.iconTint = iconTint;
        this.accentColor = accentColor;
        this.color = iconTint;
    }
}

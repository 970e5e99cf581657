package app.auth;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The folder tab's icons, built once by the chat list's labels and kept here (MoreVert, Edit). */
public final class FolderIcons {
    private FolderIcons() {}

    public static ImageVector moreVertIcon;
    public static ImageVector editIcon;
}

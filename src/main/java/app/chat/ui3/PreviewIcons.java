/*
 * Holds two shared a_2 instances, each built from a fixed key and one BottomBarButtons body.
 */
package app.chat.ui3;

import n1.a_2;

public abstract class PreviewIcons {
    public static final a_2 first = new a_2(372582085, BottomBarButtons.CLOSE_WITH_WEIGHT, false);

    public static final a_2 second = new a_2(1255126262, BottomBarButtons.SAVE_TO_GALLERY, false);
}

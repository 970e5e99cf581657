/*
 * Holds one shared a_2 instance, built from a fixed key and the BottomBarButtons.CLOSE body.
 */
package app.chat.ui3;

import n1.a_2;

public abstract class ComposableCache {

    public static final a_2 ClosePalette = new a_2(1828499968, BottomBarButtons.CLOSE, false);

}

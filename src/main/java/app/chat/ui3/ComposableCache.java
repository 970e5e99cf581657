package app.chat.ui3;

import lambdas.ComposableLambda;

public abstract class ComposableCache {

    /**
     * One shared lambda around BottomBarButtons.CLOSE, created once when the class loads.
     */
    public static final ComposableLambda ClosePalette = new ComposableLambda(1828499968, BottomBarButtons.CLOSE, false);

}

package app.chat.ui3;

import lambdas.ComposableLambda;

public abstract class PreviewIcons {
    /**
     * Shared lambdas for the tinted close icon and the gallery save icon, each created once.
     */
    public static final ComposableLambda first = new ComposableLambda(372582085, BottomBarButtons.CLOSE_WITH_WEIGHT, false);

    public static final ComposableLambda second = new ComposableLambda(1255126262, BottomBarButtons.SAVE_TO_GALLERY, false);
}

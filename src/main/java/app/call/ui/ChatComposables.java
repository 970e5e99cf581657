/*
 * Holds two shared composable values: a header taken from CloseButtonContentKt, and a footer that
 * wraps the PlaceholderText singleton.
 */
package app.call.ui;

public abstract class ChatComposables {
    public static final kotlin.jvm.functions.Function3 headerComposable = CloseButtonContentKt.getCloseButtonContent();
    public static final n1.a_2 footerComposable = new n1.a_2(-300030851, PlaceholderText.INSTANCE, false);
}

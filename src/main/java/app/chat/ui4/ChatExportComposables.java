/*
 * Holds five static ComposableLambda instances, each wrapping one content lambda with an integer
 * key and false, so every caller reuses the same objects.
 */
package app.chat.ui4;

import composable.ComposableLambda;

public abstract class ChatExportComposables {
    public static final ComposableLambda Content0 = new ComposableLambda(837024686, ActionButtonContent.action0, false);
    public static final ComposableLambda Content1 = new ComposableLambda(-646544978, ActionButtonContent.action1, false);
    public static final ComposableLambda Content2 = new ComposableLambda(-223808407, ActionButtonContent.action2, false);
    public static final ComposableLambda Content3 = new ComposableLambda(-1146975833, ActionButtonContent.action3, false);
    /**
     * Wraps ChatMenuLambda.ExportChatItem, whose index 0 branch draws a single localized Text.
     */
    public static final ComposableLambda Content4 = new ComposableLambda(-453254590, ChatMenuLambda.ExportChatItem, false);
}

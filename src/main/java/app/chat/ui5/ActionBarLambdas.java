/*
 * Builds four n1.a_2 wrappers once, at class load, each pairing a fixed integer with a Function2
 * and false.
 */
package app.chat.ui5;

public abstract class ActionBarLambdas {
    public static final n1.a_2 cancelLambda;
    public static final n1.a_2 overflowLambda;
    public static final n1.a_2 searchLambda;
    public static final n1.a_2 shareLambda;

    static {
        ActionBarLambda actionBarLambda = ActionBarLambda.shareAction;
        shareLambda = new n1.a_2(2076191833, actionBarLambda, false);
        cancelLambda = new n1.a_2(965670234, ActionBarLambda.cancelAction, false);
        // Unlike the other three, this wraps NewChatButtonContent.INSTANCE rather than an
        // ActionBarLambda.
        overflowLambda = new n1.a_2(1024906187, NewChatButtonContent.INSTANCE, false);
        searchLambda = new n1.a_2(1629744148, ActionBarLambda.searchAction, false);
    }
}

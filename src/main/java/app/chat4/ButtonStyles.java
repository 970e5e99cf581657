/*
 * Builds six shared n1.a_2 values once, when the class is first initialized. Each comes from an
 * integer key, a ChatActionLambda2 member and false as the third argument, so callers read these
 * fields and never construct the values themselves.
 */
package app.chat4;

public abstract class ButtonStyles {
    public static final n1.a_2 buttonSlot1;
    public static final n1.a_2 buttonSlot2;
    public static final n1.a_2 buttonSlot3;
    public static final n1.a_2 buttonSlot4;
    public static final n1.a_2 buttonSlot5;
    public static final n1.a_2 buttonSlot6;

    static {
        buttonSlot1 = new n1.a_2(-636982121, ChatActionLambda2.OpenAction, false);
        buttonSlot2 = new n1.a_2(113321716, ChatActionLambda2.SearchIcon, false);
        buttonSlot3 = new n1.a_2(1271174848, ChatActionLambda2.SaveAction, false);
        buttonSlot4 = new n1.a_2(758656477, ChatActionLambda2.ForwardIcon, false);
        buttonSlot5 = new n1.a_2(383137311, ChatActionLambda2.ShareAction, false);
        buttonSlot6 = new n1.a_2(-129381060, ChatActionLambda2.ShareIcon, false);
    }
}

/*
 * Builds seven shared n1.a_2 values once, during class initialization. Each comes from an integer
 * key, a member of ChatActionLambda2 or DialogButtons, and false as the third argument.
 */
package app.chat4;

public abstract class TextStyles {
    public static final n1.a_2 textSlot1;
    public static final n1.a_2 textSlot2;
    public static final n1.a_2 textSlot3;
    public static final n1.a_2 textSlot4;
    public static final n1.a_2 textSlot5;
    public static final n1.a_2 textSlot6;
    public static final n1.a_2 textSlot7;

    static {
        // Every reader of a textSlot field gets the same instance, since each field is final and
        // assigned only here.
        textSlot1 = new n1.a_2(1964077738, ChatActionLambda2.SearchChatsHint, false);
        textSlot2 = new n1.a_2(1232982672, DialogButtons.recentChats, false);
        textSlot3 = new n1.a_2(-1249033927, DialogButtons.allChats, false);
        textSlot4 = new n1.a_2(-635477293, ChatActionLambda2.FirstCommentHint, false);
        textSlot5 = new n1.a_2(-164345941, DialogButtons.cancelFifth, false);
        textSlot6 = new n1.a_2(1219433172, DialogButtons.reselect, false);
        textSlot7 = new n1.a_2(1047604770, DialogButtons.here, false);
    }
}

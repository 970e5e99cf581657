/*
 * Builds fifty-five shared n1.a_2 values once, when the class is first initialized. Each comes
 * from an integer key, a member of ComposeLambda, ChatActionLambda2 or DialogButtons, and false as
 * the third argument. Callers read the iconSlot fields, so every use of a slot shares one
 * instance. Despite the class name, many slots wrap members named as titles, labels, hints or
 * dialog buttons rather than icons.
 */
package app.chat4;

/**
 * Declared abstract, so it cannot be instantiated directly, and its content lives only in static
 * fields.
 */
public abstract class IconStyles {
    /**
     * Fields are declared in the string order of their names (1, 10, 11 … 19, 2, 20 …), while the
     * static block assigns them in numeric order. Declaration order has no effect on their values.
     */
    public static final n1.a_2 iconSlot1;
    public static final n1.a_2 iconSlot10;
    public static final n1.a_2 iconSlot11;
    public static final n1.a_2 iconSlot12;
    public static final n1.a_2 iconSlot13;
    public static final n1.a_2 iconSlot14;
    public static final n1.a_2 iconSlot15;
    public static final n1.a_2 iconSlot16;
    public static final n1.a_2 iconSlot17;
    public static final n1.a_2 iconSlot18;
    public static final n1.a_2 iconSlot19;
    public static final n1.a_2 iconSlot2;
    public static final n1.a_2 iconSlot20;
    public static final n1.a_2 iconSlot21;
    public static final n1.a_2 iconSlot22;
    public static final n1.a_2 iconSlot23;
    public static final n1.a_2 iconSlot24;
    public static final n1.a_2 iconSlot25;
    public static final n1.a_2 iconSlot26;
    public static final n1.a_2 iconSlot27;
    public static final n1.a_2 iconSlot28;
    public static final n1.a_2 iconSlot29;
    public static final n1.a_2 iconSlot3;
    public static final n1.a_2 iconSlot30;
    public static final n1.a_2 iconSlot31;
    public static final n1.a_2 iconSlot32;
    public static final n1.a_2 iconSlot33;
    public static final n1.a_2 iconSlot34;
    public static final n1.a_2 iconSlot35;
    public static final n1.a_2 iconSlot36;
    public static final n1.a_2 iconSlot37;
    public static final n1.a_2 iconSlot38;
    public static final n1.a_2 iconSlot39;
    public static final n1.a_2 iconSlot4;
    public static final n1.a_2 iconSlot40;
    public static final n1.a_2 iconSlot41;
    public static final n1.a_2 iconSlot42;
    public static final n1.a_2 iconSlot43;
    public static final n1.a_2 iconSlot44;
    public static final n1.a_2 iconSlot45;
    public static final n1.a_2 iconSlot46;
    public static final n1.a_2 iconSlot47;
    public static final n1.a_2 iconSlot48;
    public static final n1.a_2 iconSlot49;
    public static final n1.a_2 iconSlot5;
    public static final n1.a_2 iconSlot50;
    public static final n1.a_2 iconSlot51;
    public static final n1.a_2 iconSlot52;
    public static final n1.a_2 iconSlot53;
    public static final n1.a_2 iconSlot54;
    public static final n1.a_2 iconSlot55;
    public static final n1.a_2 iconSlot6;
    public static final n1.a_2 iconSlot7;
    public static final n1.a_2 iconSlot8;
    public static final n1.a_2 iconSlot9;

    static {
        // Slots 1 to 3 wrap ComposeLambda members. Each slot goes through a local variable that is
        // used only for the assignment. Adding a slot needs both a field and an assignment here,
        // since every static final field must be set exactly once.
        n1.a_2 lambda = new n1.a_2(-1786311277, ComposeLambda.UNSELECT_TITLE, false);
        iconSlot1 = lambda;

        n1.a_2 lambda2 = new n1.a_2(1277792738, ComposeLambda.COPY_ICON, false);
        iconSlot2 = lambda2;

        n1.a_2 lambda3 = new n1.a_2(745687499, ComposeLambda.FORWARD_TITLE, false);
        iconSlot3 = lambda3;
        // Slots 4 to 8 switch to ChatActionLambda2 members, covering delete, back, search and the
        // two call descriptions.
        n1.a_2 lambda4 = new n1.a_2(-1669753174, ChatActionLambda2.DeleteAction, false);
        iconSlot4 = lambda4;
        n1.a_2 lambda5 = new n1.a_2(403836778, ChatActionLambda2.BackAction, false);
        iconSlot5 = lambda5;
        n1.a_2 lambda6 = new n1.a_2(1792498553, ChatActionLambda2.SearchDescription, false);
        iconSlot6 = lambda6;
        n1.a_2 lambda7 = new n1.a_2(482165246, ChatActionLambda2.AudioCallDescription, false);
        iconSlot7 = lambda7;
        n1.a_2 lambda8 = new n1.a_2(313000167, ChatActionLambda2.VideoCallDescription, false);
        iconSlot8 = lambda8;
        // Slots 9 to 12 use DialogButtons members, and the next DialogButtons run starts again at
        // slot 14.
        n1.a_2 lambda9 = new n1.a_2(-667471986, DialogButtons.searchFurther, false);
        iconSlot9 = lambda9;
        n1.a_2 lambda10 = new n1.a_2(1125347676, DialogButtons.join, false);
        iconSlot10 = lambda10;
        n1.a_2 lambda11 = new n1.a_2(-1718351694, DialogButtons.listItemColumn, false);
        iconSlot11 = lambda11;
        n1.a_2 lambda12 = new n1.a_2(-822892720, DialogButtons.close, false);
        iconSlot12 = lambda12;
        // Slot 13 alone goes back to ComposeLambda, between two DialogButtons runs.
        n1.a_2 lambda13 = new n1.a_2(1421952855, ComposeLambda.WHO_POSTED_TITLE, false);
        iconSlot13 = lambda13;
        // Slots 14 to 17 take DialogButtons members again: unpin, addSet, leave and cancel.
        n1.a_2 lambda14 = new n1.a_2(-1449826390, DialogButtons.unpin, false);
        iconSlot14 = lambda14;
        n1.a_2 lambda15 = new n1.a_2(-480223765, DialogButtons.addSet, false);
        iconSlot15 = lambda15;
        n1.a_2 lambda16 = new n1.a_2(815412966, DialogButtons.leave, false);
        iconSlot16 = lambda16;
        n1.a_2 lambda17 = new n1.a_2(1241967464, DialogButtons.cancel, false);
        iconSlot17 = lambda17;
        // Slots 18 to 26 form the longest ComposeLambda run. It covers recording, voice cancel,
        // attach, message, the three send variants, schedule and video message members.
        n1.a_2 lambda18 = new n1.a_2(-336708819, ComposeLambda.RECORDING_TITLE, false);
        iconSlot18 = lambda18;
        n1.a_2 lambda19 = new n1.a_2(2024052078, ComposeLambda.VOICE_CANCEL_TEXT, false);
        iconSlot19 = lambda19;
        n1.a_2 lambda20 = new n1.a_2(-2120354586, ComposeLambda.ATTACH_DESCRIPTION, false);
        iconSlot20 = lambda20;
        n1.a_2 lambda21 = new n1.a_2(72789544, ComposeLambda.MESSAGE_TITLE, false);
        iconSlot21 = lambda21;
        n1.a_2 lambda22 = new n1.a_2(-1762346925, ComposeLambda.SEND_SILENT_TITLE, false);
        iconSlot22 = lambda22;
        n1.a_2 lambda23 = new n1.a_2(-1646179856, ComposeLambda.SEND_ICON, false);
        iconSlot23 = lambda23;
        n1.a_2 lambda24 = new n1.a_2(-1355972072, ComposeLambda.SEND_LATER_TITLE, false);
        iconSlot24 = lambda24;
        n1.a_2 lambda25 = new n1.a_2(-660966539, ComposeLambda.SCHEDULE_ICON, false);
        iconSlot25 = lambda25;
        n1.a_2 lambda26 = new n1.a_2(1226736441, ComposeLambda.VIDEO_MESSAGE_TITLE, false);
        iconSlot26 = lambda26;
        // Slots 27 and 28 pair DialogButtons.send with cancelAlt, and slots 33 and 34 repeat the
        // pattern with sendSecond and cancelThird.
        n1.a_2 lambda27 = new n1.a_2(-1471551179, DialogButtons.send, false);
        iconSlot27 = lambda27;
        n1.a_2 lambda28 = new n1.a_2(1541243831, DialogButtons.cancelAlt, false);
        iconSlot28 = lambda28;
        // Slots 29 to 31 wrap the poll, question and delete members of ComposeLambda, followed by
        // DialogButtons.addOption in slot 32.
        n1.a_2 lambda29 = new n1.a_2(1382257276, ComposeLambda.POLL_LABEL, false);
        iconSlot29 = lambda29;
        n1.a_2 lambda30 = new n1.a_2(-617399731, ComposeLambda.QUESTION_TITLE, false);
        iconSlot30 = lambda30;
        n1.a_2 lambda31 = new n1.a_2(1920475692, ComposeLambda.DELETE_TITLE, false);
        iconSlot31 = lambda31;
        n1.a_2 lambda32 = new n1.a_2(-1458098037, DialogButtons.addOption, false);
        iconSlot32 = lambda32;
        n1.a_2 lambda33 = new n1.a_2(1363798654, DialogButtons.sendSecond, false);
        iconSlot33 = lambda33;
        n1.a_2 lambda34 = new n1.a_2(81626368, DialogButtons.cancelThird, false);
        iconSlot34 = lambda34;
        // Slots 35 and 36 are the last ComposeLambda entries; every later slot uses
        // ChatActionLambda2 or DialogButtons.
        n1.a_2 lambda35 = new n1.a_2(-77360187, ComposeLambda.TASK_LIST_LABEL, false);
        iconSlot35 = lambda35;
        n1.a_2 lambda36 = new n1.a_2(-2077017194, ComposeLambda.NAME_TITLE, false);
        iconSlot36 = lambda36;
        // Slots 37 to 46 come from ChatActionLambda2. They include three padded delete or cancel
        // variants and the search hint, scroll up, next and close search members.
        n1.a_2 lambda37 = new n1.a_2(-2101395635, ChatActionLambda2.ItemsHintAction, false);
        iconSlot37 = lambda37;
        n1.a_2 lambda38 = new n1.a_2(1759981804, ChatActionLambda2.CancelAction, false);
        iconSlot38 = lambda38;
        n1.a_2 lambda39 = new n1.a_2(1245903331, ChatActionLambda2.SendAction, false);
        iconSlot39 = lambda39;
        n1.a_2 lambda40 = new n1.a_2(1580480656, ChatActionLambda2.DeleteWithPaddingAction, false);
        iconSlot40 = lambda40;
        n1.a_2 lambda41 = new n1.a_2(1584261475, ChatActionLambda2.CancelWithPaddingAction, false);
        iconSlot41 = lambda41;
        n1.a_2 lambda42 = new n1.a_2(-808580927, ChatActionLambda2.CancelWithPaddingAltAction, false);
        iconSlot42 = lambda42;
        n1.a_2 lambda43 = new n1.a_2(64579562, ChatActionLambda2.SearchMessagesHint, false);
        iconSlot43 = lambda43;
        n1.a_2 lambda44 = new n1.a_2(-1618744504, ChatActionLambda2.ScrollUpIcon, false);
        iconSlot44 = lambda44;
        n1.a_2 lambda45 = new n1.a_2(-1252882703, ChatActionLambda2.NextAction, false);
        iconSlot45 = lambda45;
        n1.a_2 lambda46 = new n1.a_2(770616848, ChatActionLambda2.CloseSearchAction, false);
        iconSlot46 = lambda46;
        // Slots 47 to 49 hold three DialogButtons members side by side: deleteForEveryone,
        // deleteForSelf and cancelFourth.
        n1.a_2 lambda47 = new n1.a_2(1431165444, DialogButtons.deleteForEveryone, false);
        iconSlot47 = lambda47;
        n1.a_2 lambda48 = new n1.a_2(339042367, DialogButtons.deleteForSelf, false);
        iconSlot48 = lambda48;
        n1.a_2 lambda49 = new n1.a_2(974856872, DialogButtons.cancelFourth, false);
        iconSlot49 = lambda49;
        // Slots 50 to 54 return to ChatActionLambda2, running from NoOpAction through ToLabel.
        n1.a_2 lambda50 = new n1.a_2(-326863664, ChatActionLambda2.NoOpAction, false);
        iconSlot50 = lambda50;
        n1.a_2 lambda51 = new n1.a_2(-38044274, ChatActionLambda2.DeleteMessageQuestion, false);
        iconSlot51 = lambda51;
        n1.a_2 lambda52 = new n1.a_2(-2063457659, ChatActionLambda2.AuthorLabel, false);
        iconSlot52 = lambda52;
        n1.a_2 lambda53 = new n1.a_2(-1351422456, ChatActionLambda2.DateFormatHint, false);
        iconSlot53 = lambda53;
        n1.a_2 lambda54 = new n1.a_2(1430758015, ChatActionLambda2.ToLabel, false);
        iconSlot54 = lambda54;
        // Slot 55, the last, wraps DialogButtons.attach. A new slot would take the next number and
        // need its own field above.
        n1.a_2 lambda55 = new n1.a_2(1846202779, DialogButtons.attach, false);
        iconSlot55 = lambda55;
    }
}

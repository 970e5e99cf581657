/*
 * Holds shared composable lambdas for the conversation screens. Each static field wraps one lambda
 * from ConversationLabels (the Item entries) or from ConversationActions (the Primary, Secondary
 * and later entries) in a ComposableLambda, together with its own integer key and false as the
 * third argument. The fields are built once, in declaration order, when LiteralKeys is first
 * initialized, so every read returns the same instance. The class is abstract and has no members
 * besides these fields, so it is used only through them.
 */
package app.chat.ui4;

import composable.ComposableLambda;

public abstract class LiteralKeys {
    /**
     * Reading any field first initializes the whole class. That in turn reads fields of
     * ConversationLabels and ConversationActions, so those classes are initialized as a side
     * effect.
     */
    public static final ComposableLambda infoItemLambda = new ComposableLambda(-1008378878, ConversationLabels.infoItem, false);
    public static final ComposableLambda beforeDateItemLambda = new ComposableLambda(-660555336, ConversationLabels.beforeDateItem, false);
    public static final ComposableLambda enableSoundItemLambda = new ComposableLambda(-304488, ConversationLabels.enableSoundItem, false);
    /**
     * This is the first ConversationActions entry. From here on, Primary, Secondary, Tertiary,
     * Quaternary and Quinary fields read ConversationActions and Item fields read
     * ConversationLabels; new entries should follow the same split.
     */
    public static final ComposableLambda soundPrimaryLambda = new ComposableLambda(1287318224, ConversationActions.soundPrimary, false);
    public static final ComposableLambda nameItemLambda = new ComposableLambda(475507964, ConversationLabels.nameItem, false);
    public static final ComposableLambda descriptionItemLambda = new ComposableLambda(-438630477, ConversationLabels.descriptionItem, false);
    public static final ComposableLambda publicItemLambda = new ComposableLambda(781843156, ConversationLabels.publicItem, false);
    public static final ComposableLambda privateItemLambda = new ComposableLambda(1034347083, ConversationLabels.privateItem, false);
    public static final ComposableLambda loginItemLambda = new ComposableLambda(2059536425, ConversationLabels.loginItem, false);
    public static final ComposableLambda atSignItemLambda = new ComposableLambda(885434168, ConversationLabels.atSignItem, false);
    public static final ComposableLambda atSignPrimaryLambda = new ComposableLambda(-1385894669, ConversationActions.atSignPrimary, false);
    public static final ComposableLambda backItemLambda = new ComposableLambda(1227221187, ConversationLabels.backItem, false);
    public static final ComposableLambda searchSubscribersItemLambda = new ComposableLambda(-1325507915, ConversationLabels.searchSubscribersItem, false);
    public static final ComposableLambda addByNameItemLambda = new ComposableLambda(297038125, ConversationLabels.addByNameItem, false);
    /**
     * The icon group is one label followed by three actions. As listed, no two fields in the class
     * share a key.
     */
    public static final ComposableLambda iconItemLambda = new ComposableLambda(1807907084, ConversationLabels.iconItem, false);
    public static final ComposableLambda iconPrimaryLambda = new ComposableLambda(-183364840, ConversationActions.iconPrimary, false);
    public static final ComposableLambda iconSecondaryLambda = new ComposableLambda(529448697, ConversationActions.iconSecondary, false);
    public static final ComposableLambda iconTertiaryLambda = new ComposableLambda(1017840439, ConversationActions.iconTertiary, false);
    public static final ComposableLambda transferOwnershipItemLambda = new ComposableLambda(1316016466, ConversationLabels.transferOwnershipItem, false);
    public static final ComposableLambda transferPrimaryLambda = new ComposableLambda(-1122145580, ConversationActions.transferPrimary, false);
    public static final ComposableLambda transferSecondaryLambda = new ComposableLambda(2002340754, ConversationActions.transferSecondary, false);
    public static final ComposableLambda deleteChannelItemLambda = new ComposableLambda(1553481965, ConversationLabels.deleteChannelItem, false);
    /**
     * backPrimaryLambda and backSecondaryLambda wrap two separate ConversationActions lambdas,
     * apart from the label held in backItemLambda.
     */
    public static final ComposableLambda backPrimaryLambda = new ComposableLambda(559476690, ConversationActions.backPrimary, false);
    /**
     * The channelGone group has a label and two actions; the dialogGone group below has a label
     * and three actions.
     */
    public static final ComposableLambda channelGoneItemLambda = new ComposableLambda(-1179242164, ConversationLabels.channelGoneItem, false);
    public static final ComposableLambda channelGonePrimaryLambda = new ComposableLambda(-290839093, ConversationActions.channelGonePrimary, false);
    public static final ComposableLambda channelGoneSecondaryLambda = new ComposableLambda(158387977, ConversationActions.channelGoneSecondary, false);
    public static final ComposableLambda deleteForAllItemLambda = new ComposableLambda(-1698178652, ConversationLabels.deleteForAllItem, false);
    public static final ComposableLambda dialogGoneItemLambda = new ComposableLambda(673918531, ConversationLabels.dialogGoneItem, false);
    public static final ComposableLambda dialogGonePrimaryLambda = new ComposableLambda(-284006892, ConversationActions.dialogGonePrimary, false);
    public static final ComposableLambda dialogGoneSecondaryLambda = new ComposableLambda(817941309, ConversationActions.dialogGoneSecondary, false);
    public static final ComposableLambda dialogGoneTertiaryLambda = new ComposableLambda(-2135711679, ConversationActions.dialogGoneTertiary, false);
    /**
     * The limit group is one label and five actions, with backSecondaryLambda declared in its
     * middle. Static fields initialize top to bottom, so that placement only affects the order in
     * which they are built.
     */
    public static final ComposableLambda limitItemLambda = new ComposableLambda(1312202589, ConversationLabels.limitItem, false);
    public static final ComposableLambda limitPrimaryLambda = new ComposableLambda(1937420283, ConversationActions.limitPrimary, false);
    public static final ComposableLambda backSecondaryLambda = new ComposableLambda(297461090, ConversationActions.backSecondary, false);
    public static final ComposableLambda limitSecondaryLambda = new ComposableLambda(-1163200486, ConversationActions.limitSecondary, false);
    public static final ComposableLambda limitTertiaryLambda = new ComposableLambda(1103619450, ConversationActions.limitTertiary, false);
    public static final ComposableLambda limitQuaternaryLambda = new ComposableLambda(83592753, ConversationActions.limitQuaternary, false);
    public static final ComposableLambda limitQuinaryLambda = new ComposableLambda(1915974963, ConversationActions.limitQuinary, false);
    public static final ComposableLambda openMessageItemLambda = new ComposableLambda(539289897, ConversationLabels.openMessageItem, false);
    /**
     * The last five entries are labels only, with no matching ConversationActions entries in this
     * class.
     */
    public static final ComposableLambda oneHourItemLambda = new ComposableLambda(-1293732589, ConversationLabels.oneHourItem, false);
    public static final ComposableLambda eightHoursItemLambda = new ComposableLambda(410787900, ConversationLabels.eightHoursItem, false);
    public static final ComposableLambda beforeMorningItemLambda = new ComposableLambda(-930789733, ConversationLabels.beforeMorningItem, false);
    public static final ComposableLambda oneDayItemLambda = new ComposableLambda(2022599930, ConversationLabels.oneDayItem, false);
    public static final ComposableLambda alwaysItemLambda = new ComposableLambda(681022297, ConversationLabels.alwaysItem, false);
}

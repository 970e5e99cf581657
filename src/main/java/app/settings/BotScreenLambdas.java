/*
 * Holds nineteen static a_2 instances, each built from a distinct integer key, one
 * BotScreenContent or ButtonContent slot, and false. The wrapped slot's index, not the field name,
 * decides what is drawn.
 */
package app.settings;

import n1.a_2;

public abstract class BotScreenLambdas {
    /**
     * Wraps index 0, the localized my-bots heading.
     */
    public static final a_2 myBotsTitleLambda = new a_2(-1033980463, BotScreenContent.botsTitle, false);
    /**
     * Wraps index 4, the first of the three identical back-arrow slots.
     */
    public static final a_2 backButtonLambda = new a_2(1262126738, BotScreenContent.backButton, false);
    public static final a_2 botsPanelLambda = new a_2(615502797, ButtonContent.documentationLabel, false);
    public static final a_2 botTokenLambda = new a_2(-252133019, ButtonContent.copyLabel, false);
    public static final a_2 botNameLambda = new a_2(971064248, ButtonContent.hideLabel, false);
    /**
     * Wraps index 5, the bot-name label; the next two fields wrap index 6, the example hint, and
     * index 7, the username label.
     */
    public static final a_2 botSettingsLambda = new a_2(-524510630, BotScreenContent.botNameTitle, false);
    public static final a_2 botStatusLambda = new a_2(617836955, BotScreenContent.helperNameHint, false);
    public static final a_2 botChatsLambda = new a_2(425593987, BotScreenContent.userNameTitle, false);
    /**
     * Wraps index 8, the literal my_helper_bot, and the next field wraps index 1, the literal @.
     */
    public static final a_2 botPrivacyLambda = new a_2(-1290004604, BotScreenContent.helperBotName, false);
    public static final a_2 botCancelLambda = new a_2(-72841260, BotScreenContent.atSignLabel, false);
    public static final a_2 botEntryCodeLambda = new a_2(1586653441, ButtonContent.chatLabel, false);
    public static final a_2 botSessionsLambda = new a_2(149486840, ButtonContent.newTokenLabel, false);
    public static final a_2 botAboutLambda = new a_2(-1341752519, ButtonContent.deleteLabel, false);
    public static final a_2 botDateLambda = new a_2(1150979871, ButtonContent.issueLabel, false);
    public static final a_2 botYearLambda = new a_2(-1986455135, ButtonContent.cancelLabel, false);
    /**
     * Wraps index 2, the new-token heading.
     */
    public static final a_2 botPushLambda = new a_2(-1660518298, BotScreenContent.newTokenTitle, false);
    public static final a_2 botHelpLambda = new a_2(-682102506, ButtonContent.deleteConfirmLabel, false);
    public static final a_2 botDeviceLambda = new a_2(-690101480, ButtonContent.cancelDeleteLabel, false);
    /**
     * Wraps index 3, the delete-bot text.
     */
    public static final a_2 botFinishLambda = new a_2(-997413731, BotScreenContent.deleteBotTitle, false);
}

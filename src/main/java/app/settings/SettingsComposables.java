/*
 * Builds a fixed set of a_2 wrappers once, when the class is initialised. Each wrapper pairs an
 * integer key with a shared lambda from BotScreenContent, SettingsComposableLambda,
 * FieldLabelLambda, ButtonContent or TextButtonContent, always with false as the third argument,
 * so callers read static fields instead of building wrappers. SettingsRowContent hands
 * contentSlot38, contentSlot42 and contentSlot46 to f3_2.i as button content. Several field names
 * do not match the lambda they hold, so check the assignment before relying on a name.
 */
package app.settings;

import n1.a_2;

// Shared composable lambda instances used by the settings screens.
public abstract class SettingsComposables {
    /**
     * No two fields here share a key; a new slot needs a key of its own.
     */
    public static final a_2 settingsTitleSlot;
    public static final a_2 backButtonSlot;
    /**
     * Holds SettingsComposableLambda.CHANGE_AVATAR_ICON.
     */
    public static final a_2 editAvatarActionSlot;
    public static final a_2 nameLabelSlot;
    public static final a_2 emailLabelSlot;
    public static final a_2 newEmailLabelSlot;
    /**
     * These three wrap the FieldLabelLambda singletons, separate from the SettingsComposableLambda
     * lambdas behind currentPasswordLabelSlot and passwordLabelSlot.
     */
    public static final a_2 passwordFieldLabelSlot;
    public static final a_2 codeFieldLabelSlot;
    public static final a_2 phoneFieldLabelSlot;
    public static final a_2 whoSeesNumberTitleSlot;
    public static final a_2 aboutSelfTitleSlot;
    public static final a_2 dayLabelSlot;
    public static final a_2 monthLabelSlot;
    public static final a_2 yearLabelSlot;
    public static final a_2 pushNotificationsTitleSlot;
    public static final a_2 newMessagesWhenClosedSlot;
    public static final a_2 soundSettingSlot;
    /**
     * Holds SettingsComposableLambda.NEW_MESSAGE_BEEP_SUBTITLE.
     */
    public static final a_2 shortSignalSettingSlot;
    public static final a_2 chatsSettingSlot;
    /**
     * Holds SettingsComposableLambda.CHATS_SUBTITLE.
     */
    public static final a_2 quickReactionsSettingSlot;
    public static final a_2 privacySettingSlot;
    /**
     * Holds SettingsComposableLambda.PRIVACY_SUBTITLE.
     */
    public static final a_2 profileQrSettingSlot;
    public static final a_2 myBotsSettingSlot;
    /**
     * Holds SettingsComposableLambda.MY_BOTS_SUBTITLE.
     */
    public static final a_2 createBotSettingSlot;
    public static final a_2 invitationsSettingSlot;
    /**
     * Holds SettingsComposableLambda.INVITATIONS_ICON, while backButtonSlot holds BACK_ICON.
     */
    public static final a_2 backIconSlot;
    public static final a_2 emojiSetsSettingSlot;
    /**
     * Holds SettingsComposableLambda.EMOJI_PACKS_SUBTITLE.
     */
    public static final a_2 createMailsSettingSlot;
    public static final a_2 currentPasswordLabelSlot;
    public static final a_2 newPasswordLabelSlot;
    /**
     * Holds SettingsComposableLambda.NEW_PASSWORD_HINT.
     */
    public static final a_2 minPasswordHintSlot;
    public static final a_2 repeatPasswordLabelSlot;
    public static final a_2 confirmationLabelSlot;
    public static final a_2 deleteLabelSlot;
    public static final a_2 passwordLabelSlot;
    public static final a_2 logoutLabelSlot;
    public static final a_2 logoutAllLabelSlot;
    /**
     * Holds ButtonContent.defaultLogoutLabel; SettingsRowContent's default branch draws it on the
     * button whose action is DismissDialogAction mode 2, which calls logout(false).
     */
    public static final a_2 contentSlot38;
    /**
     * Holds TextButtonContent.cancelLogOut; confirmCancelButtonSlot and fallbackCancelButtonSlot
     * hold the cancelDelete and cancel variants.
     */
    public static final a_2 cancelButtonSlot;
    public static final a_2 logoutQuestionSlot;
    public static final a_2 reloginPromptSlot;
    /**
     * Holds TextButtonContent.logOutEverywhere, which SettingsRowContent mode 0 draws next to
     * DismissDialogAction mode 0.
     */
    public static final a_2 contentSlot42;
    public static final a_2 confirmCancelButtonSlot;
    public static final a_2 logoutAllPromptSlot;
    /**
     * Holds SettingsComposableLambda.LOGOUT_ALL_MESSAGE.
     */
    public static final a_2 sessionsNoticeSlot;
    /**
     * Holds TextButtonContent.delete, which SettingsRowContent mode 1 draws. Its action may
     * start account deletion.
     */
    public static final a_2 contentSlot46;
    public static final a_2 fallbackCancelButtonSlot;
    public static final a_2 deleteAccountQuestionSlot;
    /**
     * Holds SettingsComposableLambda.DELETE_ACCOUNT_MESSAGE.
     */
    public static final a_2 dataDeletedNoticeSlot;

    static {
        // These lambdas are static fields of other classes and not compile-time constants, so
        // initialising this class also initialises BotScreenContent, SettingsComposableLambda,
        // FieldLabelLambda, ButtonContent and TextButtonContent.
        settingsTitleSlot = new a_2(-2113814625, BotScreenContent.settingsTitle, false);
        backButtonSlot = new a_2(1749304480, SettingsComposableLambda.BACK_ICON, false);
        editAvatarActionSlot = new a_2(-905990450, SettingsComposableLambda.CHANGE_AVATAR_ICON, false);
        nameLabelSlot = new a_2(1904333214, SettingsComposableLambda.NAME_LABEL, false);
        emailLabelSlot = new a_2(-987929465, SettingsComposableLambda.EMAIL_LABEL, false);
        newEmailLabelSlot = new a_2(1724278256, SettingsComposableLambda.NEW_EMAIL_LABEL, false);
        passwordFieldLabelSlot = new a_2(101343861, FieldLabelLambda.PASSWORD, false);
        codeFieldLabelSlot = new a_2(-1397162146, FieldLabelLambda.CODE, false);
        phoneFieldLabelSlot = new a_2(-1646995546, FieldLabelLambda.PHONE, false);
        whoSeesNumberTitleSlot = new a_2(-2088755911, BotScreenContent.whoSeesNumberTitle, false);
        aboutSelfTitleSlot = new a_2(1988905669, BotScreenContent.aboutSelfTitle, false);
        dayLabelSlot = new a_2(-1938695622, BotScreenContent.dayLabel, false);
        monthLabelSlot = new a_2(1590345059, BotScreenContent.monthLabel, false);
        yearLabelSlot = new a_2(-1472490942, BotScreenContent.yearLabel, false);
        pushNotificationsTitleSlot = new a_2(811921498, BotScreenContent.pushNotificationsTitle, false);
        newMessagesWhenClosedSlot = new a_2(-323935497, BotScreenContent.newMessagesWhenClosed, false);
        soundSettingSlot = new a_2(1471398979, SettingsComposableLambda.SOUND_IN_APP_TITLE, false);
        shortSignalSettingSlot = new a_2(834519968, SettingsComposableLambda.NEW_MESSAGE_BEEP_SUBTITLE, false);
        chatsSettingSlot = new a_2(812332898, SettingsComposableLambda.CHATS_TITLE, false);
        quickReactionsSettingSlot = new a_2(175453887, SettingsComposableLambda.CHATS_SUBTITLE, false);
        privacySettingSlot = new a_2(153266817, SettingsComposableLambda.PRIVACY_TITLE, false);
        profileQrSettingSlot = new a_2(-483612194, SettingsComposableLambda.PRIVACY_SUBTITLE, false);
        myBotsSettingSlot = new a_2(-505799264, SettingsComposableLambda.MY_BOTS_TITLE, false);
        createBotSettingSlot = new a_2(-1142678275, SettingsComposableLambda.MY_BOTS_SUBTITLE, false);
        invitationsSettingSlot = new a_2(-1164865345, SettingsComposableLambda.INVITATIONS_TITLE, false);
        backIconSlot = new a_2(849274171, SettingsComposableLambda.INVITATIONS_ICON, false);
        emojiSetsSettingSlot = new a_2(-1823931426, SettingsComposableLambda.EMOJI_PACKS_TITLE, false);
        createMailsSettingSlot = new a_2(1834156859, SettingsComposableLambda.EMOJI_PACKS_SUBTITLE, false);
        currentPasswordLabelSlot = new a_2(1837889581, SettingsComposableLambda.CURRENT_PASSWORD_LABEL, false);
        newPasswordLabelSlot = new a_2(452159830, SettingsComposableLambda.NEW_PASSWORD_LABEL, false);
        minPasswordHintSlot = new a_2(560783273, SettingsComposableLambda.NEW_PASSWORD_HINT, false);
        repeatPasswordLabelSlot = new a_2(1949605941, SettingsComposableLambda.REPEAT_PASSWORD_LABEL, false);
        confirmationLabelSlot = new a_2(-557722220, SettingsComposableLambda.CONFIRMATION_LABEL, false);
        deleteLabelSlot = new a_2(880330645, SettingsComposableLambda.DELETE_LABEL, false);
        passwordLabelSlot = new a_2(1271234283, SettingsComposableLambda.PASSWORD_LABEL, false);
        logoutLabelSlot = new a_2(1070877851, ButtonContent.logoutLabel, false);
        logoutAllLabelSlot = new a_2(1220351044, ButtonContent.logoutAllLabel, false);
        contentSlot38 = new a_2(938587221, ButtonContent.defaultLogoutLabel, false);
        cancelButtonSlot = new a_2(66176659, TextButtonContent.cancelLogOut, false);
        logoutQuestionSlot = new a_2(307795886, SettingsComposableLambda.LOGOUT_TITLE, false);
        reloginPromptSlot = new a_2(2019074253, SettingsComposableLambda.LOGOUT_MESSAGE, false);
        contentSlot42 = new a_2(-991980020, TextButtonContent.logOutEverywhere, false);
        confirmCancelButtonSlot = new a_2(-1859907382, TextButtonContent.cancelDelete, false);
        logoutAllPromptSlot = new a_2(-1592064219, SettingsComposableLambda.LOGOUT_ALL_TITLE, false);
        sessionsNoticeSlot = new a_2(-2026027900, SettingsComposableLambda.LOGOUT_ALL_MESSAGE, false);
        contentSlot46 = new a_2(-982209459, TextButtonContent.delete, false);
        fallbackCancelButtonSlot = new a_2(-1850136821, TextButtonContent.cancel, false);
        deleteAccountQuestionSlot = new a_2(-1582293658, SettingsComposableLambda.DELETE_ACCOUNT_TITLE, false);
        dataDeletedNoticeSlot = new a_2(-2016257339, SettingsComposableLambda.DELETE_ACCOUNT_MESSAGE, false);
    }
}

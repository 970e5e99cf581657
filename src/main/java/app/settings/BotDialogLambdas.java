/*
 * Holds four static a_2 instances, each built from a fixed integer key, one content slot and
 * false; three wrap BotScreenContent indices 9, 10 and 11.
 */
package app.settings;

import n1.a_2;

public abstract class BotDialogLambdas {
    public static final a_2 confirmDeleteLambda = new a_2(-1438746524, BotScreenContent.chatsTitle, false);
    public static final a_2 confirmCancelLambda = new a_2(-1415841725, BotScreenContent.backButtonSecond, false);
    public static final a_2 confirmLogoutLambda = new a_2(1025292264, ButtonContent.resetDefaultLabel, false);
    public static final a_2 confirmNewDeviceLambda = new a_2(1742772815, BotScreenContent.cancelButton, false);
}

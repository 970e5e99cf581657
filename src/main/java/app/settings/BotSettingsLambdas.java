/*
 * Holds six static a_2 instances, each pairing a fixed integer key with one content slot and
 * false; five wrap ButtonContent slots.
 */
package app.settings;

import n1.a_2;

public abstract class BotSettingsLambdas {
    public static final a_2 settingsHeaderLambda = new a_2(2077310773, ButtonContent.stillThisLabel, false);
    public static final a_2 settingsItemLambda = new a_2(-1709373268, ButtonContent.shareLabel, false);
    public static final a_2 settingsToggleLambda = new a_2(780090733, ButtonContent.resetLabel, false);
    public static final a_2 settingsDividerLambda = new a_2(2021842005, ButtonContent.resetAltLabel, false);
    public static final a_2 settingsFooterLambda = new a_2(233972183, ButtonContent.cancelSessionLabel, false);
    /**
     * The only entry here built on a BotScreenContent slot: index 12, the localized stale-link
     * confirmation text.
     */
    public static final a_2 settingsSaveLambda = new a_2(1599192797, BotScreenContent.staleLinkWarning, false);
}

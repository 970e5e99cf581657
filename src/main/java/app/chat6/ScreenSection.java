/*
 * Draws the small fixed pieces of the chat screens as composable two-argument callbacks: titles,
 * field labels, a back arrow, folder icons and an "@" sign. Each of the fifteen shared instances
 * carries a mode from 0 to 14, and invoke switches on it to draw one element into the Composer
 * passed as the first argument. The second argument is the changed bitmask. When its low two bits
 * equal 2 and the composer reports that it is skipping, nothing is drawn and the group is skipped
 * instead. ScreenComposables wraps these instances in its ComposableLambda constants.
 */
package app.chat6;

import app.support.UiHelpers;

import app.settings.transition.FolderIcon;

import app.locale.StringResources;

import app.ui.IconKt;
import app.ui.TextKt;

import runtime.Composer;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ScreenSection implements Function2 {
    public static final ScreenSection AddParticipantsTitle;
    public static final ScreenSection AtSymbol;
    public static final ScreenSection BackButton;
    public static final ScreenSection ChannelIconEditor;
    public static final ScreenSection ChannelIconSelector;
    public static final ScreenSection ChannelNameField;
    public static final ScreenSection DescriptionField;
    public static final ScreenSection DescriptionOptional;
    public static final ScreenSection GroupNameField;
    public static final ScreenSection IconPlaceholder;
    public static final ScreenSection LoginField;
    public static final ScreenSection PrivateOption;
    public static final ScreenSection PublicOption;
    public static final ScreenSection SearchByNameTitle;
    public static final ScreenSection SearchChannelsTitle;
    /**
     * Case label used by invoke; 14 and any value outside 0 to 13 reach the default branch, which
     * draws the channel-name label.
     */
    public final int mode;

    /**
     * Public, so other modes can be built, but the fifteen singletons below already cover 0 to 14
     * once each.
     */
    public ScreenSection(int i) {
        this.mode = i;
    }

    static {
        // Each number is the invoke case the constant draws, e.g. LoginField = 4 draws the login
        // label in case 4, and ChannelNameField = 14 takes the default branch.
        BackButton = new ScreenSection(0);
        DescriptionOptional = new ScreenSection(1);
        PublicOption = new ScreenSection(2);
        PrivateOption = new ScreenSection(3);
        LoginField = new ScreenSection(4);
        AtSymbol = new ScreenSection(5);
        SearchChannelsTitle = new ScreenSection(6);
        ChannelIconSelector = new ScreenSection(7);
        SearchByNameTitle = new ScreenSection(8);
        IconPlaceholder = new ScreenSection(9);
        GroupNameField = new ScreenSection(10);
        DescriptionField = new ScreenSection(11);
        AddParticipantsTitle = new ScreenSection(12);
        ChannelIconEditor = new ScreenSection(13);
        ChannelNameField = new ScreenSection(14);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument must be a non-null Number or this cast throws before anything is
        // drawn; only its low two bits matter below.
        int changed = ((Number) obj2).intValue();
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // Worked example: changed = 6 gives 6 & 3 = 2, so the body is skipped if the
                // composer is skipping; changed = 7 gives 3, so the element is always drawn. Every
                // case repeats this same test.
                if ((changed & 3) != 2 || !composer.getSkipping()) {
                    // The back arrow is the only icon with a translated content description; the
                    // folder icons in cases 7, 9 and 13 pass null.
                    IconKt.Icon(UiHelpers.getArrowBackIcon(), StringResources.translate("Назад", composer), null, 0L, composer, 0, 12);
                } else {
                    // On the skip path skipToGroupEnd is called in place of drawing; either way
                    // the branch returns Unit.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((changed & 3) != 2 || !composer2.getSkipping()) {
                    // Cases 1 and 11 pass the same label string, so DescriptionOptional and
                    // DescriptionField draw identical text.
                    TextKt.Text(StringResources.translate("Описание (необязательно)", composer2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((changed & 3) != 2 || !composer3.getSkipping()) {
                    // Cases 2 and 3 are the two visibility option labels that ScreenComposables
                    // exposes as publicKey and privateKey.
                    TextKt.Text(StringResources.translate("Публичный", composer3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                if ((changed & 3) != 2 || !composer4.getSkipping()) {
                    TextKt.Text(StringResources.translate("Приватный", composer4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                if ((changed & 3) != 2 || !composer5.getSkipping()) {
                    TextKt.Text(StringResources.translate("Логин", composer5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                if ((changed & 3) != 2 || !composer6.getSkipping()) {
                    // The "@" is the only text not passed through StringResources.translate. It is
                    // also the only Text call that passes 6 rather than 0 right after the
                    // composer.
                    TextKt.Text("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 6, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                if ((changed & 3) != 2 || !composer7.getSkipping()) {
                    TextKt.Text(StringResources.translate("Поиск каналов", composer7), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                if ((changed & 3) != 2 || !composer8.getSkipping()) {
                    // Cases 7, 9 and 13 make the same Icon call with the same arguments, so
                    // ChannelIconSelector, IconPlaceholder and ChannelIconEditor look alike.
                    IconKt.Icon(FolderIcon.getIcon(), null, null, 0L, composer8, 48, 12);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                if ((changed & 3) != 2 || !composer9.getSkipping()) {
                    TextKt.Text(StringResources.translate("Поиск по имени", composer9), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 131070);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                if ((changed & 3) != 2 || !composer10.getSkipping()) {
                    IconKt.Icon(FolderIcon.getIcon(), null, null, 0L, composer10, 48, 12);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                if ((changed & 3) != 2 || !composer11.getSkipping()) {
                    TextKt.Text(StringResources.translate("Название группы", composer11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 131070);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                if ((changed & 3) != 2 || !composer12.getSkipping()) {
                    TextKt.Text(StringResources.translate("Описание (необязательно)", composer12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 131070);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer13 = (Composer) obj;
                if ((changed & 3) != 2 || !composer13.getSkipping()) {
                    TextKt.Text(StringResources.translate("Добавить участников", composer13), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 131070);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer14 = (Composer) obj;
                if ((changed & 3) != 2 || !composer14.getSkipping()) {
                    IconKt.Icon(FolderIcon.getIcon(), null, null, 0L, composer14, 48, 12);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Reached by ChannelNameField (mode 14) and by any mode the cases above do not list.
            default:
                Composer composer15 = (Composer) obj;
                if ((changed & 3) != 2 || !composer15.getSkipping()) {
                    TextKt.Text(StringResources.translate("Название канала", composer15), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 131070);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}

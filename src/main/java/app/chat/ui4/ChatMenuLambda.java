/*
 * Renders the small fixed pieces of a chat's menus and dialogs through one Function2 class whose
 * 26 shared instances each draw one label, text or icon chosen by index. invoke takes the Composer
 * and a changed-flags Number, as a composable lambda does. It either draws its one element or
 * skips the group when the caller reports nothing changed. Text goes through
 * StringResources.localize with the current composer, except the literal "@". The index 20 branch
 * also builds and caches a vector icon in DefaultIcon and tints it with the ChatSettings colour
 * read from the composition.
 */
package app.chat.ui4;

import app.locale.StringResources;
import app.settings.transition.AppUiUtils;
import app.settings.transition.DefaultIcon;
import app.support.UiHelpers;
import app.ui.ChatSettings;
import app.ui.ChatSettingsKey;
import app.ui.IconKt;
import app.ui.TextKt;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.VectorDefaults;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import graphics.ColorValues;
import graphics.SolidColorBrush;

import kotlin.Unit;

/**
 * Holds no state but index, so the static instances below can be shared by every composition. The
 * public constructor still allows other indexes, and any index outside 0 to 24 falls to the
 * default branch.
 */
public final class ChatMenuLambda implements Function2 {
    /**
     * Instances are numbered 0 to 25 in declaration order, and the index alone picks the branch in
     * invoke. Adding an item therefore needs both a new constant and a matching case.
     */
    public static final ChatMenuLambda ExportChatItem = new ChatMenuLambda(0);
    public static final ChatMenuLambda InfoItem = new ChatMenuLambda(1);
    public static final ChatMenuLambda BeforeDateItem = new ChatMenuLambda(2);
    public static final ChatMenuLambda EnableSoundItem = new ChatMenuLambda(3);
    public static final ChatMenuLambda NameItem = new ChatMenuLambda(4);
    public static final ChatMenuLambda DescriptionItem = new ChatMenuLambda(5);
    public static final ChatMenuLambda PublicItem = new ChatMenuLambda(6);
    public static final ChatMenuLambda PrivateItem = new ChatMenuLambda(7);
    public static final ChatMenuLambda LoginItem = new ChatMenuLambda(8);
    public static final ChatMenuLambda AtSignItem = new ChatMenuLambda(9);
    public static final ChatMenuLambda BackItem = new ChatMenuLambda(10);
    public static final ChatMenuLambda SearchSubscribersItem = new ChatMenuLambda(11);
    public static final ChatMenuLambda AddByNameItem = new ChatMenuLambda(12);
    public static final ChatMenuLambda IconItem = new ChatMenuLambda(13);
    public static final ChatMenuLambda TransferOwnershipItem = new ChatMenuLambda(14);
    public static final ChatMenuLambda DeleteChannelItem = new ChatMenuLambda(15);
    public static final ChatMenuLambda ChannelGoneItem = new ChatMenuLambda(16);
    public static final ChatMenuLambda DeleteForAllItem = new ChatMenuLambda(17);
    public static final ChatMenuLambda DialogGoneItem = new ChatMenuLambda(18);
    public static final ChatMenuLambda LimitItem = new ChatMenuLambda(19);
    public static final ChatMenuLambda OpenMessageItem = new ChatMenuLambda(20);
    public static final ChatMenuLambda OneHourItem = new ChatMenuLambda(21);
    public static final ChatMenuLambda EightHoursItem = new ChatMenuLambda(22);
    public static final ChatMenuLambda BeforeMorningItem = new ChatMenuLambda(23);
    public static final ChatMenuLambda OneDayItem = new ChatMenuLambda(24);
    public static final ChatMenuLambda AlwaysItem = new ChatMenuLambda(25);
    /**
     * Set once in the constructor and read only by the switch in invoke.
     */
    public final int index;

    public ChatMenuLambda(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Cast before the switch, so every branch, including a skipping one, fails at once if obj
        // is not a Composer.
        Composer composer = (Composer) obj;
        switch (this.index) {
            case 0:
                // The low two bits of the changed flags equal 2 when the caller reports nothing
                // changed. Only then, and only while composer.getSkipping() is true, is drawing
                // replaced by skipToGroupEnd. For example, changed 2 or 6 (6 & 3 = 2) may skip,
                // while 0 or 1 always draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Each text branch passes only the localized string and the composer; the
                    // other arguments are zero or null placeholders, with the same trailing
                    // integers in every localized Text call.
                    TextKt.Text(StringResources.localize("\u042d\u043a\u0441\u043f\u043e\u0440\u0442 \u0447\u0430\u0442\u0430", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                // skipToGroupEnd keeps what this group emitted last time instead of emitting it
                // again, so nothing new is drawn in this pass.
                composer.skipToGroupEnd();
                return unit;
            case 1:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 2:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0414\u043e \u0434\u0430\u0442\u044b", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 3:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0437\u0432\u0443\u043a", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 4:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 5:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041e\u043f\u0438\u0441\u0430\u043d\u0438\u0435", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 6:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041f\u0443\u0431\u043b\u0438\u0447\u043d\u044b\u0439", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 7:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041f\u0440\u0438\u0432\u0430\u0442\u043d\u044b\u0439", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 8:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041b\u043e\u0433\u0438\u043d", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 9:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // "@" is drawn as is, without localize, and the changed argument here is 6
                    // instead of the 0 that the localized text branches pass.
                    TextKt.Text("@", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 10:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // The back arrow gets a localized content description, so screen readers have
                    // text for it; the icon itself comes from UiHelpers.
                    IconKt.Icon(UiHelpers.getArrowBackIcon(), StringResources.localize("\u041d\u0430\u0437\u0430\u0434", composer), null, 0L, composer, 0, 12);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 11:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041f\u043e\u0438\u0441\u043a \u043f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u043e\u0432", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 12:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u043f\u043e \u0438\u043c\u0435\u043d\u0438\u2026", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 13:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // No content description is given here, unlike the back arrow, and 48 is
                    // passed as the changed flags instead of 0.
                    IconKt.Icon(AppUiUtils.getPersonAddIcon(), null, null, 0L, composer, 48, 12);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 14:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041f\u0435\u0440\u0435\u0434\u0430\u0442\u044c \u0432\u043b\u0430\u0434\u0435\u043d\u0438\u0435?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 15:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043a\u0430\u043d\u0430\u043b?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 16:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041a\u0430\u043d\u0430\u043b \u0438\u0441\u0447\u0435\u0437\u043d\u0435\u0442 \u0443 \u0432\u0441\u0435\u0445 \u043f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u043e\u0432.", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 17:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0443 \u0432\u0441\u0435\u0445?", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 18:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0414\u0438\u0430\u043b\u043e\u0433 \u0438\u0441\u0447\u0435\u0437\u043d\u0435\u0442 \u0443 \u043e\u0431\u043e\u0438\u0445 \u0443\u0447\u0430\u0441\u0442\u043d\u0438\u043a\u043e\u0432.", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 19:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041b\u0438\u043c\u0438\u0442 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0439", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 20:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Built once on first use, then cached
                    ImageVector icon = DefaultIcon.openInNew;
                    // The null check runs on every composition, but after the first build
                    // DefaultIcon.openInNew is reused and none of the path code below runs again.
                    if (icon == null) {
                        // The builder gets the icon name and true; its nodes come from the single
                        // PathBuilder filled below.
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Outlined.OpenInNew", true);
                        int fillType = VectorDefaults.defaultFillType;
                        // Filled solid black here; the colour seen at draw time is the
                        // ChatSettings colour passed to Icon below.
                        SolidColorBrush brush = new SolidColorBrush(ColorValues.BLACK);
                        PathBuilder path = new PathBuilder();
                        // The first subpath traces the box. It starts at (19,19), goes left to
                        // (5,19), up to (5,5), right 7 to (12,5), up to (12,3), left to (5,3),
                        // then rounds the corner to (3,5).
                        path.moveTo(19.0F, 19.0F);
                        path.horizontalLineTo(5.0F);
                        path.verticalLineTo(5.0F);
                        path.horizontalLineToRelative(7.0F);
                        path.verticalLineTo(3.0F);
                        path.horizontalLineTo(5.0F);
                        path.curveToRelative(-1.11F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                        // It goes down 14 to (3,19), rounds to (5,21), runs across to (19,21),
                        // rounds to (21,19), goes up 7 to (21,12), left 2 to (19,12) and down 7
                        // back to the start. This leaves the box open at its top right.
                        path.verticalLineToRelative(14.0F);
                        path.curveToRelative(0.0F, 1.1F, 0.89F, 2.0F, 2.0F, 2.0F);
                        path.horizontalLineToRelative(14.0F);
                        path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.verticalLineToRelative(-7.0F);
                        path.horizontalLineToRelative(-2.0F);
                        path.verticalLineToRelative(7.0F);
                        path.close();
                        // The second subpath is the arrow. It runs from (14,3) down to (14,5),
                        // right to (17.59,5), diagonally to (7.76,14.83), out by 1.41 each way to
                        // (9.17,16.24), up to (19,6.41), then to (19,10), (21,10) and (21,3), and
                        // back left 7 to (14,3).
                        path.moveTo(14.0F, 3.0F);
                        path.verticalLineToRelative(2.0F);
                        path.horizontalLineToRelative(3.59F);
                        path.lineToRelative(-9.83F, 9.83F);
                        path.lineToRelative(1.41F, 1.41F);
                        path.lineTo(19.0F, 6.41F);
                        path.verticalLineTo(10.0F);
                        path.horizontalLineToRelative(2.0F);
                        path.verticalLineTo(3.0F);
                        path.horizontalLineToRelative(-7.0F);
                        path.close();
                        // getNodes is read only after both close calls, so both subpaths go into
                        // the builder as one path with the black brush.
                        ImageVectorBuilder.addPath(builder, path.getNodes(), 0, brush);
                        icon = builder.build();
                        // The cache is a static field, so every ChatMenuLambda instance and every
                        // screen that uses index 20 share one built icon.
                        DefaultIcon.openInNew = icon;
                    }
                    // The tint comes from composer.consume(ChatSettingsKey.KEY), so this branch
                    // follows whatever ChatSettings is provided above it in the composition; the
                    // content description is localized like the labels.
                    IconKt.Icon(icon, StringResources.localize("\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043a \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044e", composer), null, ((ChatSettings) composer.consume(ChatSettingsKey.KEY)).color, composer, 0, 4);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 21:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // From here to the end the branches are plain localized Text labels, built and
                    // skipped exactly as in branch 0.
                    TextKt.Text(StringResources.localize("1 \u0447\u0430\u0441", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 22:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("8 \u0447\u0430\u0441\u043e\u0432", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 23:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u0414\u043e \u0443\u0442\u0440\u0430", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            case 24:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("1 \u0434\u0435\u043d\u044c", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
            // The default branch covers index 25 (AlwaysItem) and any index outside 0 to 24,
            // including negative ones.
            default:
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    TextKt.Text(StringResources.localize("\u041d\u0430\u0432\u0441\u0435\u0433\u0434\u0430", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
        }
    }
}

/*
 * Supplies thirty shared composable slot lambdas, each a static instance that differs only in the
 * index it carries. When the composition runtime invokes one with a Composer and a changed-flags
 * number, invoke switches on the index and either skips the group or emits a single Text or Icon.
 * Labels come from StringResources.getString with a literal string, or from
 * CameraLauncher.stringResource with an R.string id. Two cases build a vector icon on first use
 * and store it in a static field of another class, so every later call from any instance reuses
 * that ImageVector.
 */
package app.chat4;

import androidx.compose.foundation.layout.d_2;
import app.auth2.AuthCallIcons;
import app.auth2.AuthIconCache;
import app.auth2.AuthScreenKt;
import app.auth2.FilledIconCache;
import app.settings.actions.GoogleAuthComposables;
import app.settings.transition.AppUiUtils;
import app.settings.transition.DefaultIcon;
import app.settings.transition.FolderIcon;
import app.locale.StringResources;
import app.support.UiHelpers;
import app.ui.IconKt;
import app.ui.TextKt;
import camera.CameraLauncher;
import com.mirafen.R;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import vector.VectorDefaults;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import runtime.Composer;
import util.Hashing;
import graphics.ColorValues;
import graphics.SolidColorBrush;

/**
 * Each index from 0 to 29 has exactly one named instance below. Declaration order does not follow
 * the index, so the constant name, not its position, identifies the slot.
 */
public final class ChatActionLambda2 implements Function2 {
    public static final ChatActionLambda2 DELETE_MESSAGE_TITLE = new ChatActionLambda2(13);
    public static final ChatActionLambda2 ANY_AUTHOR_LABEL = new ChatActionLambda2(14);
    public static final ChatActionLambda2 FROM_DATE_LABEL = new ChatActionLambda2(15);
    public static final ChatActionLambda2 TO_DATE_LABEL = new ChatActionLambda2(16);
    public static final ChatActionLambda2 SEARCH_ICON = new ChatActionLambda2(17);
    public static final ChatActionLambda2 AUDIO_CALL_ICON = new ChatActionLambda2(18);
    public static final ChatActionLambda2 VIDEO_CALL_ICON = new ChatActionLambda2(19);
    public static final ChatActionLambda2 SEARCH_CHATS_HINT = new ChatActionLambda2(20);
    public static final ChatActionLambda2 FIRST_COMMENT_LABEL = new ChatActionLambda2(21);
    public static final ChatActionLambda2 OPEN_LABEL = new ChatActionLambda2(22);
    public static final ChatActionLambda2 ATTACH_FILE_ICON = new ChatActionLambda2(23);
    public static final ChatActionLambda2 SAVE_LABEL = new ChatActionLambda2(24);
    public static final ChatActionLambda2 FILLED_ICON = new ChatActionLambda2(25);
    public static final ChatActionLambda2 SHARE_LABEL = new ChatActionLambda2(26);
    public static final ChatActionLambda2 SHARE_ICON = new ChatActionLambda2(27);
    public static final ChatActionLambda2 CANCEL_SCHEDULED_TITLE = new ChatActionLambda2(28);
    public static final ChatActionLambda2 EDIT_LABEL = new ChatActionLambda2(29);
    /**
     * Indices 0 to 12 are declared after 13 to 29. Static finals are initialised in declaration
     * order, so all thirty exist once class initialisation finishes, before any invoke can run.
     */
    public static final ChatActionLambda2 ITEMS_HINT = new ChatActionLambda2(0);
    public static final ChatActionLambda2 CANCEL_ICON = new ChatActionLambda2(1);
    public static final ChatActionLambda2 SEND_ICON = new ChatActionLambda2(2);
    public static final ChatActionLambda2 DELETE_ICON = new ChatActionLambda2(3);
    public static final ChatActionLambda2 DELETE_SMALL_ICON = new ChatActionLambda2(4);
    public static final ChatActionLambda2 CANCEL_SMALL_ICON = new ChatActionLambda2(5);
    public static final ChatActionLambda2 CANCEL_SMALL_ICON_ALT = new ChatActionLambda2(6);
    public static final ChatActionLambda2 SEARCH_MESSAGES_HINT = new ChatActionLambda2(7);
    public static final ChatActionLambda2 PREVIOUS_ICON = new ChatActionLambda2(8);
    public static final ChatActionLambda2 NEXT_ICON = new ChatActionLambda2(9);
    public static final ChatActionLambda2 CLOSE_SEARCH_ICON = new ChatActionLambda2(10);
    public static final ChatActionLambda2 BACK_ICON = new ChatActionLambda2(11);
    public static final ChatActionLambda2 EMPTY_CONTENT = new ChatActionLambda2(12);
    /**
     * Selects the switch branch in invoke; any value other than 0 to 28 renders the default
     * branch.
     */
    public final int index;

    /**
     * Public, so other code can build instances with any int; an index outside 0 to 29 still works
     * and draws the same as 29.
     */
    public ChatActionLambda2(int i) {
        this.index = i;
    }

    /**
     * The first argument must be a Composer and the second a Number; other types throw
     * ClassCastException at the casts in each case.
     */
    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit;
        int i = this.index;
        // Fetched once before the switch; only cases 4, 5 and 6 use it, as the base of their
        // modifier argument.
        Modifier.Companion modifierCompanion = Modifier.Companion;
        // Each index renders one fixed text or icon; nothing is drawn when the composer can skip.
        switch (i) {
            case 0:
                Composer $this$Text = (Composer) obj;
                // Every case uses this test: the group is skipped only when the low two bits of
                // the flags equal 2 and the composer reports skipping. For example, flags of 6
                // give 6 & 3 = 2 and may skip, while flags of 3 give 3 and always render.
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text.getSkipping()) {
                    $this$Text.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // The literal is handed to StringResources.getString together with the
                    // composer, so the text shown is whatever that lookup returns for it.
                    TextKt.Text(StringResources.getString("Пункты, каждый с новой строки", $this$Text), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 1:
                Composer $this$Icon = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon.getSkipping()) {
                    $this$Icon.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // The content description comes from the same literal lookup as the Text
                    // cases, not from the icon itself.
                    IconKt.Icon(FolderIcon.getCloseIcon(), StringResources.getString("Отменить", $this$Icon), null, 0L, $this$Icon, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 2:
                Composer $this$Icon2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon2.getSkipping()) {
                    $this$Icon2.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // Here the description comes from CameraLauncher.stringResource with an
                    // R.string id rather than a literal; cases 11, 17, 18 and 19 do the same.
                    IconKt.Icon(AuthIconCache.getSendIcon(), CameraLauncher.stringResource(R.string.cd_send, $this$Icon2), null, 0L, $this$Icon2, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 3:
                Composer $this$Icon3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon3.getSkipping()) {
                    $this$Icon3.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(AuthScreenKt.getDeleteIcon(), StringResources.getString("Удалить", $this$Icon3), null, 0L, $this$Icon3, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 4:
                Composer $this$Icon4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon4.getSkipping()) {
                    $this$Icon4.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // Cases 4, 5 and 6 are the only ones that pass a modifier, built by d_2.m from
                    // the companion and a number (14 here, 18 in cases 5 and 6). They also pass
                    // 384 and 8 as the last two integers where the other icon cases pass 0 and 12.
                    IconKt.Icon(FolderIcon.getCloseIcon(), StringResources.getString("Удалить", $this$Icon4), d_2.m(modifierCompanion, 14), 0L, $this$Icon4, 384, 8);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 5:
                Composer $this$Icon5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon5.getSkipping()) {
                    $this$Icon5.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(FolderIcon.getCloseIcon(), StringResources.getString("Отмена", $this$Icon5), d_2.m(modifierCompanion, 18), 0L, $this$Icon5, 384, 8);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 6:
                Composer $this$Icon6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon6.getSkipping()) {
                    $this$Icon6.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // Same icon, description and number as case 5, so CANCEL_SMALL_ICON and
                    // CANCEL_SMALL_ICON_ALT draw identically.
                    IconKt.Icon(FolderIcon.getCloseIcon(), StringResources.getString("Отмена", $this$Icon6), d_2.m(modifierCompanion, 18), 0L, $this$Icon6, 384, 8);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 7:
                Composer $this$Text2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text2.getSkipping()) {
                    $this$Text2.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Поиск по сообщениям…", $this$Text2), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text2, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 8:
                Composer $this$Icon7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon7.getSkipping()) {
                    $this$Icon7.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // The static cache is read into a local, so the null check and the Icon call
                    // below use the same reference even if the field is reassigned in between.
                    ImageVector cachedIconE = GoogleAuthComposables.cachedIconE;
                    // Build the icon once and cache it.
                    if (cachedIconE == null) {
                        // The path is built as an explicit list of PathNode objects rather than
                        // through a PathBuilder, as case 27 does.
                        ImageVectorBuilder imageVectorBuilder = new ImageVectorBuilder("Filled.KeyboardArrowUp", false);
                        int defaultAlpha = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColorBrush b = new SolidColorBrush(ColorValues.DEFAULT_FILL);
                        // 32 is only the list's initial capacity; seven nodes are added.
                        ArrayList pathBuilder = new ArrayList(32);
                        // Traced as absolute points: start at (7.41, 15.41), then a line to (12,
                        // 10.83). The relative step (4.59, 4.58) reaches (16.59, 15.41), then a
                        // line to (18, 14). Relative (-6, -6) reaches (12, 8) and relative (-6, 6)
                        // reaches (6, 14). Close returns to the start, outlining a chevron whose
                        // tip points up.
                        pathBuilder.add(new PathNode.MoveTo(7.41f, 15.41f));
                        pathBuilder.add(new PathNode.LineTo(12.0f, 10.83f));
                        pathBuilder.add(new PathNode.RelativeLineTo(4.59f, 4.58f));
                        pathBuilder.add(new PathNode.LineTo(18.0f, 14.0f));
                        pathBuilder.add(new PathNode.RelativeLineTo(-6.0f, -6.0f));
                        pathBuilder.add(new PathNode.RelativeLineTo(-6.0f, 6.0f));
                        pathBuilder.add(PathNode.Close.INSTANCE);
                        ImageVectorBuilder.addPath(imageVectorBuilder, pathBuilder, 0, b);
                        cachedIconE = imageVectorBuilder.build();
                        // Writing back to the static field means every later call, from any
                        // instance, skips the build; the field lives in GoogleAuthComposables, so
                        // code there can also read or replace it.
                        GoogleAuthComposables.cachedIconE = cachedIconE;
                    }
                    IconKt.Icon(cachedIconE, StringResources.getString("Предыдущее", $this$Icon7), null, 0L, $this$Icon7, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 9:
                Composer $this$Icon8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon8.getSkipping()) {
                    $this$Icon8.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(DefaultIcon.getNextIcon(), StringResources.getString("Следующее", $this$Icon8), null, 0L, $this$Icon8, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 10:
                Composer $this$Icon9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon9.getSkipping()) {
                    $this$Icon9.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(FolderIcon.getCloseIcon(), StringResources.getString("Закрыть поиск", $this$Icon9), null, 0L, $this$Icon9, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 11:
                Composer $this$Icon10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon10.getSkipping()) {
                    $this$Icon10.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(UiHelpers.getArrowBackIcon(), CameraLauncher.stringResource(R.string.cd_back, $this$Icon10), null, 0L, $this$Icon10, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 12:
                Composer composer = (Composer) obj;
                // Case 12 never emits anything: it only skips the group when allowed and returns
                // Unit either way, giving an empty slot.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipCurrentGroup();
                }
                return Unit.INSTANCE;
            case 13:
                Composer $this$Text3 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text3.getSkipping()) {
                    $this$Text3.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Удалить сообщение?", $this$Text3), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text3, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 14:
                Composer $this$Text4 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text4.getSkipping()) {
                    $this$Text4.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Любой автор", $this$Text4), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text4, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 15:
                Composer $this$Text5 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text5.getSkipping()) {
                    $this$Text5.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // This branch only displays the label; nothing here parses or checks a date.
                    TextKt.Text(StringResources.getString("С (YYYY-MM-DD)", $this$Text5), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text5, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 16:
                Composer $this$Text6 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text6.getSkipping()) {
                    $this$Text6.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("По", $this$Text6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text6, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 17:
                Composer $this$Icon11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon11.getSkipping()) {
                    $this$Icon11.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(FolderIcon.getSearchIcon(), CameraLauncher.stringResource(R.string.cd_search, $this$Icon11), null, 0L, $this$Icon11, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 18:
                Composer $this$Icon12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon12.getSkipping()) {
                    $this$Icon12.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(AuthScreenKt.getPhoneIcon(), CameraLauncher.stringResource(R.string.cd_audio_call, $this$Icon12), null, 0L, $this$Icon12, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 19:
                Composer $this$Icon13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon13.getSkipping()) {
                    $this$Icon13.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(AuthCallIcons.getVideoCallIcon(), CameraLauncher.stringResource(R.string.cd_video_call, $this$Icon13), null, 0L, $this$Icon13, 0, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 20:
                Composer $this$Text7 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text7.getSkipping()) {
                    $this$Text7.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Поиск чатов", $this$Text7), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text7, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 21:
                Composer $this$Text8 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text8.getSkipping()) {
                    $this$Text8.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Комментарий к первому", $this$Text8), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text8, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 22:
                Composer $this$Text9 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text9.getSkipping()) {
                    $this$Text9.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Открыть", $this$Text9), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text9, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 23:
                Composer $this$Icon14 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon14.getSkipping()) {
                    $this$Icon14.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // The description is null here, as in cases 25 and 27, and 48 is passed where
                    // the described icons pass 0.
                    IconKt.Icon(AppUiUtils.getAttachFileIcon(), null, null, 0L, $this$Icon14, 48, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 24:
                Composer $this$Text10 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text10.getSkipping()) {
                    $this$Text10.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Сохранить", $this$Text10), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text10, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 25:
                Composer $this$Icon15 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon15.getSkipping()) {
                    $this$Icon15.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    IconKt.Icon(FilledIconCache.getFilledIcon(), null, null, 0L, $this$Icon15, 48, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 26:
                Composer $this$Text11 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text11.getSkipping()) {
                    $this$Text11.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Поделиться", $this$Text11), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text11, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 27:
                Composer $this$Icon16 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Icon16.getSkipping()) {
                    $this$Icon16.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    // Same read, check, build and store sequence as case 8, but the cache is a
                    // static field in AuthScreenKt.
                    ImageVector cachedIconSlotF = AuthScreenKt.cachedIconSlotF;
                    // Build the icon once and cache it.
                    if (cachedIconSlotF == null) {
                        ImageVectorBuilder imageVectorBuilder2 = new ImageVectorBuilder("Filled.Share", false);
                        int defaultAlpha2 = VectorDefaults.DEFAULT_FILL_TYPE;
                        SolidColorBrush b2 = new SolidColorBrush(ColorValues.DEFAULT_FILL);
                        PathBuilder $this$moveTo_u2d8hiexlA$iv = Hashing.moveTo(18.0f, 16.08f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f);
                        $this$moveTo_u2d8hiexlA$iv.lineTo(8.91f, 12.7f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f);
                        $this$moveTo_u2d8hiexlA$iv.reflectiveCurveToRelative(-0.04f, -0.47f, -0.09f, -0.7f);
                        $this$moveTo_u2d8hiexlA$iv.lineToRelative(7.05f, -4.11f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f);
                        $this$moveTo_u2d8hiexlA$iv.reflectiveCurveToRelative(-1.34f, -3.0f, -3.0f, -3.0f);
                        $this$moveTo_u2d8hiexlA$iv.reflectiveCurveToRelative(-3.0f, 1.34f, -3.0f, 3.0f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f);
                        $this$moveTo_u2d8hiexlA$iv.lineTo(8.04f, 9.81f);
                        $this$moveTo_u2d8hiexlA$iv.curveTo(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f);
                        $this$moveTo_u2d8hiexlA$iv.reflectiveCurveToRelative(1.34f, 3.0f, 3.0f, 3.0f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f);
                        $this$moveTo_u2d8hiexlA$iv.lineToRelative(7.12f, 4.16f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f);
                        $this$moveTo_u2d8hiexlA$iv.curveToRelative(1.61f, 0.0f, 2.92f, -1.31f, 2.92f, -2.92f);
                        $this$moveTo_u2d8hiexlA$iv.reflectiveCurveToRelative(-1.31f, -2.92f, -2.92f, -2.92f);
                        $this$moveTo_u2d8hiexlA$iv.close();
                        // getNodes is read only after close(), so the list handed to addPath
                        // includes the closing node.
                        ImageVectorBuilder.addPath(imageVectorBuilder2, $this$moveTo_u2d8hiexlA$iv.getNodes(), 0, b2);
                        cachedIconSlotF = imageVectorBuilder2.build();
                        AuthScreenKt.cachedIconSlotF = cachedIconSlotF;
                    }
                    IconKt.Icon(cachedIconSlotF, null, null, 0L, $this$Icon16, 48, 12);
                    unit = Unit.INSTANCE;
                }
                return unit;
            case 28:
                Composer $this$Text12 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text12.getSkipping()) {
                    $this$Text12.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Отменить отложенное сообщение?", $this$Text12), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text12, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
            // Reached by index 29 and by any index not matched above.
            default:
                Composer $this$Text13 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && $this$Text13.getSkipping()) {
                    $this$Text13.skipCurrentGroup();
                    unit = Unit.INSTANCE;
                } else {
                    TextKt.Text(StringResources.getString("Изменить", $this$Text13), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, $this$Text13, 0, 0, 131070);
                    unit = Unit.INSTANCE;
                }
                return unit;
        }
    }
}

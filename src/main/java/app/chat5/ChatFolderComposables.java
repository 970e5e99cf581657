/*
 * Supplies small composable slot bodies, each a single label or a single icon, as shared Function2
 * instances, so callers can pass a ready constant instead of building a new lambda. Each constant
 * holds a fixed index. invoke casts its two arguments to the Composer and the changed bits, then
 * switches on that index to emit one Text or one Icon. Every branch first checks whether the
 * composer lets it skip. Three branches build their vector icon on first use and store it in a
 * static field on another class, so later calls reuse the stored vector.
 */
package app.chat5;

import app.ui.ChatSettings;
import app.ui.ChatSettingsKey;
import app.ui.IconKt;
import app.ui.TextKt;

import app.auth.BaseAuthCallback;
import app.auth.FolderIcons;
import app.auth2.AuthScreenKtKt;
import app.archive.ArchiveIcon;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import app.font.FontWeight;
import app.hash.Hashing;
import app.settings.actions.GoogleAuthComposables;
import app.settings.transition.AppUiUtils;
import app.settings.transition.DefaultIcon;
import app.settings.transition.FolderIcon;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import app.vector.PathBuilder;
import vector.VectorDefaults;
import kotlin.jvm.functions.Function2;
import app.locale.StringResources;
import runtime.Composer;

import kotlin.Unit;

// Text and icon slot content; the index picks which entry is drawn.

public final class ChatFolderComposables implements Function2 {

    /**
     * Go by the switch in invoke, not by these names, to know what a constant draws. For example,
     * NewChannelItem holds 1, which reaches case 1 and draws the icon from
     * ResultKt.getGroupIcon(). NewFolderItem holds 2, which reaches case 2 and draws a label.
     */
    public static final ChatFolderComposables NewGroupItem = new ChatFolderComposables(0);
    public static final ChatFolderComposables NewChannelItem = new ChatFolderComposables(1);
    public static final ChatFolderComposables NewFolderItem = new ChatFolderComposables(2);
    public static final ChatFolderComposables CreateGroupAction = new ChatFolderComposables(3);
    public static final ChatFolderComposables FindChannelsItem = new ChatFolderComposables(4);
    public static final ChatFolderComposables InvitationsItem = new ChatFolderComposables(5);
    public static final ChatFolderComposables SettingsItem = new ChatFolderComposables(6);
    public static final ChatFolderComposables ArchiveItem = new ChatFolderComposables(7);
    public static final ChatFolderComposables MoreMenuItem = new ChatFolderComposables(8);
    public static final ChatFolderComposables SettingsIcon = new ChatFolderComposables(9);
    public static final ChatFolderComposables ChatsItem = new ChatFolderComposables(10);
    public static final ChatFolderComposables NameField = new ChatFolderComposables(11);
    public static final ChatFolderComposables ChatsIcon = new ChatFolderComposables(12);
    public static final ChatFolderComposables FolderNameField = new ChatFolderComposables(13);
    public static final ChatFolderComposables RenameFolderItem = new ChatFolderComposables(14);
    public static final ChatFolderComposables MoreVertIcon = new ChatFolderComposables(15);
    public static final ChatFolderComposables RenameAction = new ChatFolderComposables(16);
    public static final ChatFolderComposables EditIcon = new ChatFolderComposables(17);
    public static final ChatFolderComposables DeleteItem = new ChatFolderComposables(18);
    public static final ChatFolderComposables DeleteIcon = new ChatFolderComposables(19);
    public static final ChatFolderComposables AllChatsItem = new ChatFolderComposables(20);
    public static final ChatFolderComposables MinItem = new ChatFolderComposables(21);
    public static final ChatFolderComposables CreateFolderItem = new ChatFolderComposables(22);
    public static final ChatFolderComposables SelectedItem = new ChatFolderComposables(23);
    public static final ChatFolderComposables CreateChatItem = new ChatFolderComposables(24);
    /**
     * No case matches 25, so DefaultItem reaches the default branch. Any index above 24 or below 0
     * given to the public constructor lands there as well.
     */
    public static final ChatFolderComposables DefaultItem = new ChatFolderComposables(25);

    /**
     * The index is set once in the constructor and is the only state an instance has. Two
     * instances with the same index therefore draw the same content.
     */
    public final int index;

    /**
     * The constructor accepts any int without checking it. Values outside 0 to 24 are not rejected
     * and simply fall through to the default icon.
     */
    public ChatFolderComposables(int i) {
        this.index = i;
    }

    /**
     * The caller passes the Composer first and the changed bits second, boxed as Object because
     * Function2 is generic. Arguments of any other type throw ClassCastException at the casts
     * below. Every path returns Unit.INSTANCE, whether the content was drawn or skipped.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // changed may arrive as any Number and is narrowed with intValue(). Only its lowest two
        // bits are read below.
        int changed = ((Number) p2).intValue();

        // Each case is self-contained and returns directly, so no case falls through into the
        // next.
        switch (this.index) {
            case 0:
                // The group is skipped only when the lowest two bits of changed equal 2 and the
                // composer also reports it may skip. For example, changed = 6 gives 6 & 3 = 2, so
                // the earlier output is kept if isSkipping() is true. changed = 1 gives 1, so the
                // label is always emitted. The same guard opens every case below.
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The key is resolved through stringResource with the composer before Text
                    // runs. The last argument, 131070, has bits 1 to 16 set and bit 0 clear. This
                    // matches the call, where only the first argument, the text, carries a real
                    // value and the rest are zero or null placeholders.
                    TextKt.text(StringResources.stringResource("Новая группа", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 1:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // In this and the other icon calls with a null description, the last two
                    // arguments are 48 and 12. 12 sets bits 2 and 3, the positions of the null
                    // modifier and the 0L tint that follow the vector and description. Compare
                    // case 14, which passes a real tint and uses 4.
                    IconKt.icon(ResultKt.getGroupIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 2:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Новый канал", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconKt.icon(BaseAuthCallback.getChannelIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 4:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Найти каналы", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 5:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconKt.icon(FolderIcon.getSearchIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 6:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Приглашения", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 7:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconKt.icon(AppUiUtils.getPersonAddIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 8:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Настройки", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 9:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The cached vector is read from a static field on another class. It is null
                    // until this branch first builds it, so the construction below runs at most
                    // until that field is set.
                    ImageVector imageVector = GoogleAuthComposables.settingsIcon;
                    if (imageVector == null) {
                        // The name string is handed to the builder. The boolean and the later 0
                        // argument to addPath are passed through unchanged.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Settings", false);
                        int defaultColor = VectorDefaults.defaultValue;
                        // Every path node added below is filled with this single solid black
                        // brush.
                        SolidColorBrush solidColorBrush = new SolidColorBrush(ColorValues.black);
                        // The two subpaths from here to close() make up the icon outline. Editing
                        // any coordinate or call order changes the drawn shape, since each step
                        // continues from the point the previous one left.
                        PathBuilder pathBuilder = Hashing.startPath(19.14f, 12.94f);
                        pathBuilder.curveTo(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f);
                        pathBuilder.curveTo(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f);
                        pathBuilder.lineTo(2.03f, -1.58f);
                        pathBuilder.curveTo(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f);
                        pathBuilder.lineTo(-1.92f, -3.32f);
                        pathBuilder.curveTo(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f);
                        pathBuilder.lineTo(-2.39f, 0.96f);
                        pathBuilder.curveTo(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f);
                        pathBuilder.absoluteLineTo(14.4f, 2.81f);
                        pathBuilder.curveTo(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f);
                        pathBuilder.horizontalLineTo(-3.84f);
                        pathBuilder.curveTo(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f);
                        pathBuilder.absoluteLineTo(9.25f, 5.35f);
                        pathBuilder.reflectiveCurveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f);
                        pathBuilder.absoluteLineTo(5.24f, 5.33f);
                        pathBuilder.curveTo(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f);
                        pathBuilder.absoluteLineTo(2.74f, 8.87f);
                        pathBuilder.reflectiveCurveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f);
                        pathBuilder.lineTo(2.03f, 1.58f);
                        pathBuilder.reflectiveCurveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f);
                        pathBuilder.quadTo(0.02f, 0.64f, 0.07f, 0.94f);
                        pathBuilder.lineTo(-2.03f, 1.58f);
                        pathBuilder.curveTo(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f);
                        pathBuilder.lineTo(1.92f, 3.32f);
                        pathBuilder.curveTo(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f);
                        pathBuilder.lineTo(2.39f, -0.96f);
                        pathBuilder.curveTo(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f);
                        pathBuilder.lineTo(0.36f, 2.54f);
                        pathBuilder.curveTo(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f);
                        pathBuilder.horizontalLineTo(3.84f);
                        pathBuilder.curveTo(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f);
                        pathBuilder.lineTo(0.36f, -2.54f);
                        pathBuilder.curveTo(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f);
                        pathBuilder.lineTo(2.39f, 0.96f);
                        pathBuilder.curveTo(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f);
                        pathBuilder.lineTo(1.92f, -3.32f);
                        pathBuilder.curveTo(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f);
                        pathBuilder.absoluteLineTo(19.14f, 12.94f);
                        pathBuilder.close();
                        // The second subpath starts at a new point after the first is closed. It
                        // is added as part of the same node list, so both shapes are filled by the
                        // one brush.
                        pathBuilder.moveTo(12.0f, 15.6f);
                        pathBuilder.curveTo(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f);
                        pathBuilder.quadTo(1.62f, -3.6f, 3.6f, -3.6f);
                        pathBuilder.quadTo(3.6f, 1.62f, 3.6f, 3.6f);
                        pathBuilder.arcTo(13.98f, 15.6f, 12.0f, 15.6f);
                        pathBuilder.close();
                        // The path nodes are attached to the builder before build(). Calling
                        // build() first would produce a vector without this path.
                        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, 0, solidColorBrush);
                        imageVector = builder.build();
                        // The field is written only after build() succeeds. Later calls with index
                        // 9 skip the construction and reuse this instance.
                        GoogleAuthComposables.settingsIcon = imageVector;
                    }
                    // Whether freshly built or read from the cache, the same vector reaches Icon
                    // with a null description and default modifier and tint.
                    IconKt.icon(imageVector, null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 10:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Новая папка", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 11:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Название", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 12:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Переименовать папку", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 13:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Название", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 14:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This branch follows the same lazy build-then-store pattern as case 9,
                    // caching into FolderIcons.moreVertIcon.
                    ImageVector icon = FolderIcons.moreVertIcon;
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.MoreVert", false);
                        int defaultColor = VectorDefaults.defaultValue;
                        SolidColorBrush solidColorBrush = new SolidColorBrush(ColorValues.black);
                        // The three closed subpaths that follow each start from their own point.
                        PathBuilder pathBuilder = Hashing.startPath(12.0f, 8.0f);
                        pathBuilder.curveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.quadTo(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.quadTo(-2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.quadTo(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(12.0f, 10.0f);
                        pathBuilder.curveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.quadTo(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.quadTo(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.quadTo(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.close();
                        pathBuilder.moveTo(12.0f, 16.0f);
                        pathBuilder.curveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                        pathBuilder.quadTo(0.9f, 2.0f, 2.0f, 2.0f);
                        pathBuilder.quadTo(2.0f, -0.9f, 2.0f, -2.0f);
                        pathBuilder.quadTo(-0.9f, -2.0f, -2.0f, -2.0f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, 0, solidColorBrush);
                        icon = builder.build();
                        // The vector is stored only after it has been built, so any caller that
                        // finds the field non-null gets a complete icon.
                        FolderIcons.moreVertIcon = icon;
                    }
                    // Unlike most icon cases, this one resolves a content description through
                    // stringResource. It also takes its tint from the ChatSettings read via
                    // composer.consume(ChatSettingsKey.local). Because a tint is passed, the last
                    // argument is 4, leaving only the modifier at its default, and the changed
                    // argument is 0.
                    IconKt.icon(icon, StringResources.stringResource("Папка", composer), null, ((ChatSettings) composer.consume(ChatSettingsKey.local)).iconTint, composer, 0, 4);
                }
                return Unit.INSTANCE;
            case 15:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Переименовать", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 16:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This is the third lazily built icon, cached into FolderIcons.editIcon on
                    // first use.
                    ImageVector icon = FolderIcons.editIcon;
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Edit", false);
                        int defaultColor = VectorDefaults.defaultValue;
                        SolidColorBrush solidColorBrush = new SolidColorBrush(ColorValues.black);
                        // This path begins with a plain PathBuilder and an explicit moveTo. The
                        // earlier icons instead obtain their builder from Hashing.startPath with
                        // the first point.
                        PathBuilder pathBuilder = new PathBuilder();
                        pathBuilder.moveTo(3.0f, 17.25f);
                        pathBuilder.verticalLineTo(21.0f);
                        pathBuilder.horizontalLineTo(3.75f);
                        pathBuilder.absoluteLineTo(17.81f, 9.94f);
                        pathBuilder.lineTo(-3.75f, -3.75f);
                        pathBuilder.absoluteLineTo(3.0f, 17.25f);
                        pathBuilder.close();
                        pathBuilder.moveTo(20.71f, 7.04f);
                        pathBuilder.curveTo(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f);
                        pathBuilder.lineTo(-2.34f, -2.34f);
                        pathBuilder.curveTo(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f);
                        pathBuilder.lineTo(-1.83f, 1.83f);
                        pathBuilder.lineTo(3.75f, 3.75f);
                        pathBuilder.lineTo(1.83f, -1.83f);
                        pathBuilder.close();
                        ImageVectorBuilder.addPath(builder, pathBuilder.nodes, 0, solidColorBrush);
                        icon = builder.build();
                        // From here on, index 16 reuses the stored vector and never rebuilds it.
                        FolderIcons.editIcon = icon;
                    }
                    IconKt.icon(icon, null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 17:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The third argument is the accent colour from ChatSettings, and the mask
                    // changes to 131066 to match. 131066 differs from 131070 only by also clearing
                    // bit 2, the position of that colour argument.
                    TextKt.text(StringResources.stringResource("Удалить", composer), null, ((ChatSettings) composer.consume(ChatSettingsKey.local)).accentColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                }
                return Unit.INSTANCE;
            case 18:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The tint comes from the same ChatSettings accent colour as the text in case
                    // 17, so the icon and the label share one colour. Mask 4 defaults only the
                    // modifier.
                    IconKt.icon(AuthScreenKtKt.getDeleteIcon(), null, null, ((ChatSettings) composer.consume(ChatSettingsKey.local)).accentColor, composer, 48, 4);
                }
                return Unit.INSTANCE;
            case 19:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Like the other labels, the displayed text is whatever stringResource returns
                    // for this key in the current composition.
                    TextKt.text(StringResources.stringResource("Во всех чатах", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 20:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This is the only label passed as a literal rather than through
                    // stringResource. It also sets FontWeight.medium in the sixth position, so the
                    // mask 131038 clears bits 0 and 5 for the text and the weight.
                    TextKt.text("Min", null, 0L, 0L, null, FontWeight.medium, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196614, 0, 131038);
                }
                return Unit.INSTANCE;
            case 21:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The description is resolved from a resource here, so 0 is passed in place of
                    // the 48 used with null descriptions. Mask 12 still defaults the modifier and
                    // tint.
                    IconKt.icon(ResultKt.getCreateIcon(), StringResources.stringResource("Создать", composer), null, 0L, composer, 0, 12);
                }
                return Unit.INSTANCE;
            case 22:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Избранное", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 23:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The archive vector is obtained from ArchiveIcon.getArchiveIcon() rather than
                    // built in this class.
                    IconKt.icon(ArchiveIcon.getArchiveIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
            case 24:
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    TextKt.text(StringResources.stringResource("Новый чат", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            default:
                // The default branch catches index 25 and any index no case lists. It draws
                // DefaultIcon.getDefaultIcon() under the same skip guard.
                if ((changed & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    IconKt.icon(DefaultIcon.getDefaultIcon(), null, null, 0L, composer, 48, 12);
                }
                return Unit.INSTANCE;
        }
    }
}

/*
 * Builds forty ComposableLambda objects in one static initializer and keeps each in a final static
 * field. Each lambda wraps a content object read from ChatActionButtons or ChatFolderComposables,
 * together with its own integer key and the flag false. The class is abstract and declares only
 * static members, so it is used only through these fields. The first read of any field runs the
 * whole initializer, which creates all forty at once. DismissPreviewLambda, for example, uses
 * composableA and composableC as the content of its two dismiss buttons.
 */
package app.chat5;

import n1.ComposableLambda;

public abstract class ComposableSingletons {
    /**
     * Wraps ChatActionButtons.closeButton. DismissPreviewLambda passes it as the content of the
     * Button that calls dismissInvitePreview.
     */
    public static final ComposableLambda composableA;
    public static final ComposableLambda composableB;
    /**
     * Wraps ChatActionButtons.closeDialogButton. DismissPreviewLambda's non-zero branch passes it
     * to the Button that calls dismissChannelPreview.
     */
    public static final ComposableLambda composableC;
    /**
     * composableD through composableS each wrap a value read from a static field of
     * ChatFolderComposables whose type is ChatFolderComposables itself.
     */
    public static final ComposableLambda composableD;
    public static final ComposableLambda composableE;
    public static final ComposableLambda composableF;
    public static final ComposableLambda composableG;
    public static final ComposableLambda composableH;
    public static final ComposableLambda composableI;
    public static final ComposableLambda composableJ;
    public static final ComposableLambda composableK;
    public static final ComposableLambda composableL;
    public static final ComposableLambda composableM;
    public static final ComposableLambda composableN;
    public static final ComposableLambda composableO;
    public static final ComposableLambda composableP;
    public static final ComposableLambda composableQ;
    public static final ComposableLambda composableR;
    public static final ComposableLambda composableS;
    /**
     * composableT through composableW wrap ChatActionButtons values again, read as plain Object.
     */
    public static final ComposableLambda composableT;
    public static final ComposableLambda composableU;
    public static final ComposableLambda composableV;
    public static final ComposableLambda composableW;
    public static final ComposableLambda composableX;
    public static final ComposableLambda composableY;
    /**
     * composableZ and composableAA wrap ChatActionButtons.saveButton and cancelDialogButton.
     * composableAB through composableAH return to ChatFolderComposables values.
     */
    public static final ComposableLambda composableZ;
    public static final ComposableLambda composableAA;
    public static final ComposableLambda composableAB;
    public static final ComposableLambda composableAC;
    public static final ComposableLambda composableAD;
    public static final ComposableLambda composableAE;
    public static final ComposableLambda composableAF;
    public static final ComposableLambda composableAG;
    public static final ComposableLambda composableAH;
    public static final ComposableLambda composableAI;
    public static final ComposableLambda composableAJ;
    public static final ComposableLambda composableAK;
    public static final ComposableLambda composableAL;
    public static final ComposableLambda composableAM;
    public static final ComposableLambda composableAN;

    static {
        // Reading ChatActionButtons or ChatFolderComposables here runs their own static
        // initialization first. If either of them read a field of ComposableSingletons during that
        // initialization, it would see null, because this block has not finished yet.
        // ChatActionButtons values are read as Object and ChatFolderComposables values keep their
        // own type, and the ComposableLambda constructor accepts both as its second argument.
        Object closeButton = ChatActionButtons.closeButton;
        // Each call pairs one content object with a fixed integer key and false. All keys in this
        // block are different from each other, so keep each key with its content when moving or
        // copying lines.
        composableA = new ComposableLambda(95963033, closeButton, false);
        Object subscribeButton = ChatActionButtons.subscribeButton;
        composableB = new ComposableLambda(1939467594, subscribeButton, false);
        Object closeDialogButton = ChatActionButtons.closeDialogButton;
        composableC = new ComposableLambda(-929103864, closeDialogButton, false);
        ChatFolderComposables AllChatsItem = ChatFolderComposables.AllChatsItem;
        composableD = new ComposableLambda(-591681535, AllChatsItem, false);
        ChatFolderComposables MinItem = ChatFolderComposables.MinItem;
        composableE = new ComposableLambda(-366083367, MinItem, false);
        ChatFolderComposables CreateFolderItem = ChatFolderComposables.CreateFolderItem;
        composableF = new ComposableLambda(-1809354031, CreateFolderItem, false);
        ChatFolderComposables SelectedItem = ChatFolderComposables.SelectedItem;
        composableG = new ComposableLambda(-594150546, SelectedItem, false);
        ChatFolderComposables CreateChatItem = ChatFolderComposables.CreateChatItem;
        composableH = new ComposableLambda(2058109498, CreateChatItem, false);
        ChatFolderComposables DefaultItem = ChatFolderComposables.DefaultItem;
        composableI = new ComposableLambda(1637554071, DefaultItem, false);
        ChatFolderComposables NewGroupItem = ChatFolderComposables.NewGroupItem;
        composableJ = new ComposableLambda(812201561, NewGroupItem, false);
        ChatFolderComposables NewChannelItem = ChatFolderComposables.NewChannelItem;
        composableK = new ComposableLambda(391646134, NewChannelItem, false);
        ChatFolderComposables NewFolderItem = ChatFolderComposables.NewFolderItem;
        composableL = new ComposableLambda(-433706376, NewFolderItem, false);
        ChatFolderComposables CreateGroupAction = ChatFolderComposables.CreateGroupAction;
        composableM = new ComposableLambda(-854261803, CreateGroupAction, false);
        ChatFolderComposables FindChannelsItem = ChatFolderComposables.FindChannelsItem;
        composableN = new ComposableLambda(-1679614313, FindChannelsItem, false);
        ChatFolderComposables InvitationsItem = ChatFolderComposables.InvitationsItem;
        composableO = new ComposableLambda(-2100169740, InvitationsItem, false);
        ChatFolderComposables SettingsItem = ChatFolderComposables.SettingsItem;
        composableP = new ComposableLambda(1369445046, SettingsItem, false);
        ChatFolderComposables ArchiveItem = ChatFolderComposables.ArchiveItem;
        composableQ = new ComposableLambda(948889619, ArchiveItem, false);
        ChatFolderComposables MoreMenuItem = ChatFolderComposables.MoreMenuItem;
        composableR = new ComposableLambda(123537109, MoreMenuItem, false);
        ChatFolderComposables SettingsIcon = ChatFolderComposables.SettingsIcon;
        composableS = new ComposableLambda(-297018318, SettingsIcon, false);
        Object messagesTitle = ChatActionButtons.messagesTitle;
        composableT = new ComposableLambda(2057440486, messagesTitle, false);
        Object showMoreButton = ChatActionButtons.showMoreButton;
        composableU = new ComposableLambda(1774220122, showMoreButton, false);
        Object createButton = ChatActionButtons.createButton;
        composableV = new ComposableLambda(81059532, createButton, false);
        Object cancelButton = ChatActionButtons.cancelButton;
        composableW = new ComposableLambda(1507455370, cancelButton, false);
        ChatFolderComposables ChatsItem = ChatFolderComposables.ChatsItem;
        composableX = new ComposableLambda(1676174309, ChatsItem, false);
        ChatFolderComposables NameField = ChatFolderComposables.NameField;
        composableY = new ComposableLambda(-90389142, NameField, false);
        Object saveButton = ChatActionButtons.saveButton;
        composableZ = new ComposableLambda(1449803018, saveButton, false);
        Object cancelDialogButton = ChatActionButtons.cancelDialogButton;
        composableAA = new ComposableLambda(-1838094520, cancelDialogButton, false);
        ChatFolderComposables ChatsIcon = ChatFolderComposables.ChatsIcon;
        composableAB = new ComposableLambda(-224512925, ChatsIcon, false);
        ChatFolderComposables FolderNameField = ChatFolderComposables.FolderNameField;
        composableAC = new ComposableLambda(-476630232, FolderNameField, false);
        ChatFolderComposables RenameFolderItem = ChatFolderComposables.RenameFolderItem;
        composableAD = new ComposableLambda(256673509, RenameFolderItem, false);
        ChatFolderComposables MoreVertIcon = ChatFolderComposables.MoreVertIcon;
        composableAE = new ComposableLambda(1703021277, MoreVertIcon, false);
        ChatFolderComposables RenameAction = ChatFolderComposables.RenameAction;
        composableAF = new ComposableLambda(1551534842, RenameAction, false);
        ChatFolderComposables EditIcon = ChatFolderComposables.EditIcon;
        composableAG = new ComposableLambda(-633220154, EditIcon, false);
        ChatFolderComposables DeleteItem = ChatFolderComposables.DeleteItem;
        composableAH = new ComposableLambda(-182796125, DeleteItem, false);
        // composableAI through composableAL wrap ChatActionButtons values: the retry,
        // reset-search, empty-chats message and refresh entries.
        Object retryButton = ChatActionButtons.retryButton;
        composableAI = new ComposableLambda(-931518484, retryButton, false);
        Object resetSearchButton = ChatActionButtons.resetSearchButton;
        composableAJ = new ComposableLambda(-1823750251, resetSearchButton, false);
        Object emptyChatsMessage = ChatActionButtons.emptyChatsMessage;
        composableAK = new ComposableLambda(481496946, emptyChatsMessage, false);
        Object refreshButton = ChatActionButtons.refreshButton;
        composableAL = new ComposableLambda(918607962, refreshButton, false);
        ChatFolderComposables DeleteIcon = ChatFolderComposables.DeleteIcon;
        composableAM = new ComposableLambda(-53791192, DeleteIcon, false);
        Object resetButton = ChatActionButtons.resetButton;
        // Every field is final, so Java requires each one to be assigned exactly once in this
        // block. A new field therefore needs its own matching line here.
        composableAN = new ComposableLambda(903673995, resetButton, false);
    }
}

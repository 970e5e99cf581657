/*
 * Holds every argument of AttachmentHelper.MessageContent, forty-six values from chatState through
 * refreshing, and passes them on in the same order when invoked as a composable body. variant
 * selects a switch branch, but both branches make the identical call with flags from
 * ComposerUtils.updateChangedFlags(1), so variant does not change what is drawn. The incoming
 * changed value is cast to Integer and otherwise unused. The constructor stores the caller's own
 * list and callback references, so later changes to those lists are seen at the next invoke.
 */
package app.chat4;

import app.chat.message.AttachmentHelper;
import app.chat.ui3.AudioPlayerController;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import runtime.Composer;
import runtime.ComposerUtils;

import java.util.List;

// Класс-обёртка для контента списка сообщений; обе ветки вызывают AttachmentHelper.MessageContent с единым списком аргументов.
public final class MessageListContent implements Function2 {
    /**
     * Only selects the switch branch. 0 takes the first branch and every other value takes the
     * second; both produce the same call.
     */
    public final int variant;
    /**
     * Passed first to MessageContent. Arguments match MessageContent's parameters by position, so
     * when editing, follow the order in invoke rather than the field names.
     */
    public final ChatMessage chatState;
    public final boolean enabled;
    public final AudioPlayerController listState;
    public final Function2 onBack;
    public final Function0 onSelect;
    public final Function1 onLoadMore;
    public final Function0 onRetry;
    public final Function0 onScrollEnd;
    public final Function0 onPin;
    public final Function0 onDelete;
    public final boolean isGroup;
    public final String title;
    public final Function1 onTitleClick;
    public final Function0 onAvatarClick;
    public final Function0 onReply;
    public final Function0 onForward;
    public final List messages;
    public final List members;
    public final List attachments;
    public final Function0 onCopy;
    public final Function0 onEdit;
    public final Function0 onReact;
    public final Function0 onMenu;
    public final Function0 onShare;
    public final Function0 onMute;
    public final Function0 onBlock;
    public final boolean typing;
    public final boolean online;
    public final String draft;
    public final boolean sending;
    public final boolean failed;
    public final Function0 onOpenMedia;
    public final Function0 onOpenFile;
    public final Function1 onLongPress;
    public final boolean selectionMode;
    /**
     * selectedId and searchId are boxed Long values that may be null. They are passed on here
     * without unboxing.
     */
    public final Long selectedId;
    public final Function1 onSelectAll;
    public final Function0 onClear;
    public final Function3 onKeyboard;
    public final Function1 onSearch;
    public final Long searchId;
    public final Function0 onFilter;
    public final List filters;
    public final boolean hasMore;
    public final boolean loadingMore;
    public final boolean refreshing;

    /**
     * The parameter order matches both the field order and the argument order used in invoke.
     * Adding or moving a value means changing all three places, plus both calls in invoke. The int
     * before variant is not stored.
     */
    public MessageListContent(
            ChatMessage chatState, boolean enabled, AudioPlayerController listState,
            Function2 onBack, Function0 onSelect, Function1 onLoadMore, Function0 onRetry,
            Function0 onScrollEnd, Function0 onPin, Function0 onDelete,
            boolean isGroup, String title, Function1 onTitleClick, Function0 onAvatarClick,
            Function0 onReply, Function0 onForward,
            List messages, List members, List attachments,
            Function0 onCopy, Function0 onEdit, Function0 onReact, Function0 onMenu, Function0 onShare,
            Function0 onMute, Function0 onBlock,
            boolean typing, boolean online, String draft,
            boolean sending, boolean failed, Function0 onOpenMedia, Function0 onOpenFile, Function1 onLongPress,
            boolean selectionMode, Long selectedId, Function1 onSelectAll, Function0 onClear,
            Function3 onKeyboard, Function1 onSearch, Long searchId, Function0 onFilter, List filters,
            boolean hasMore, boolean loadingMore, boolean refreshing,
            int unused, int variant) {

        this.variant = variant;
        this.chatState = chatState; this.enabled = enabled; this.listState = listState;
        this.onBack = onBack; this.onSelect = onSelect; this.onLoadMore = onLoadMore; this.onRetry = onRetry;
        this.onScrollEnd = onScrollEnd; this.onPin = onPin; this.onDelete = onDelete;
        this.isGroup = isGroup; this.title = title; this.onTitleClick = onTitleClick; this.onAvatarClick = onAvatarClick;
        this.onReply = onReply; this.onForward = onForward; this.messages = messages; this.members = members;
        this.attachments = attachments; this.onCopy = onCopy; this.onEdit = onEdit; this.onReact = onReact;
        this.onMenu = onMenu; this.onShare = onShare; this.onMute = onMute; this.onBlock = onBlock;
        this.typing = typing; this.online = online; this.draft = draft; this.sending = sending;
        this.failed = failed; this.onOpenMedia = onOpenMedia; this.onOpenFile = onOpenFile; this.onLongPress = onLongPress;
        this.selectionMode = selectionMode; this.selectedId = selectedId; this.onSelectAll = onSelectAll; this.onClear = onClear;
        this.onKeyboard = onKeyboard; this.onSearch = onSearch; this.searchId = searchId; this.onFilter = onFilter;
        this.filters = filters; this.hasMore = hasMore; this.loadingMore = loadingMore; this.refreshing = refreshing;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer c = (Composer) composer;

        // Switches on the stored variant; case 0 and default run the same MessageContent call.
        switch (variant) {
            case 0:
                ((Integer) changed).intValue();
                // The forwarded flags come from the constant 1, regardless of what the caller
                // reported as changed.
                int flags = ComposerUtils.updateChangedFlags(1);
                AttachmentHelper.MessageContent(this.chatState, this.enabled, this.listState, this.onBack,
                        this.onSelect, this.onLoadMore, this.onRetry, this.onScrollEnd, this.onPin, this.onDelete,
                        this.isGroup, this.title, this.onTitleClick, this.onAvatarClick, this.onReply, this.onForward,
                        this.messages, this.members, this.attachments, this.onCopy, this.onEdit, this.onReact,
                        this.onMenu, this.onShare, this.onMute, this.onBlock, this.typing, this.online,
                        this.draft, this.sending, this.failed, this.onOpenMedia, this.onOpenFile, this.onLongPress,
                        this.selectionMode, this.selectedId, this.onSelectAll, this.onClear, this.onKeyboard,
                        this.onSearch, this.searchId, this.onFilter, this.filters, this.hasMore, this.loadingMore,
                        this.refreshing, c, flags);
                break;
            // Any variant other than 0 lands here, not only 1.
            default: // case 1
                ((Integer) changed).intValue();
                int flags1 = ComposerUtils.updateChangedFlags(1);
                // Same argument list as in case 0, in the same order, ending with the composer and
                // flags1. A change to one call must be copied into the other, or the two variants
                // will diverge.
                AttachmentHelper.MessageContent(this.chatState, this.enabled, this.listState, this.onBack,
                        this.onSelect, this.onLoadMore, this.onRetry, this.onScrollEnd, this.onPin, this.onDelete,
                        this.isGroup, this.title, this.onTitleClick, this.onAvatarClick, this.onReply, this.onForward,
                        this.messages, this.members, this.attachments, this.onCopy, this.onEdit, this.onReact,
                        this.onMenu, this.onShare, this.onMute, this.onBlock, this.typing, this.online,
                        this.draft, this.sending, this.failed, this.onOpenMedia, this.onOpenFile, this.onLongPress,
                        this.selectionMode, this.selectedId, this.onSelectAll, this.onClear, this.onKeyboard,
                        this.onSearch, this.searchId, this.onFilter, this.filters, this.hasMore, this.loadingMore,
                        this.refreshing, c, flags1);
                break;
        }
        // Unit.INSTANCE satisfies the Function2 return type; the drawing happens as a side effect
        // on the composer.
        return Unit.INSTANCE;
    }
}

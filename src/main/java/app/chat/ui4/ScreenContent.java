/*
 * Composable callback that draws the whole conversation info screen. It passes one captured UI
 * state, a title, an enabled flag and thirty-three callbacks to
 * ConversationScreens.ConversationInfoContent. The constructor only stores values and invoke only
 * forwards them, so the screen's behaviour lives in the callee and in the callbacks. Every field
 * is final, so nothing here changes after construction, and showing a new state needs a new
 * ScreenContent.
 */
package app.chat.ui4;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ScreenContent implements Function2 {
    /**
     * Chosen by the caller to select a branch in invoke. Both branches make the same call with the
     * same captured values, so the result is the same for every value.
     */
    public final int flags;
    public final ConversationInfoUiState state;
    public final Function1 onBack;
    public final Function1 onAvatarClick;
    public final Function1 onNameChange;
    public final Function1 onDescriptionChange;
    public final Function1 onUsernameChange;
    public final Function1 onVisibilityChange;
    /**
     * onMembersCanPinChange, onAddResultPick and onInviteAction are the only two-argument
     * callbacks; the rest take one argument or none.
     */
    public final Function2 onMembersCanPinChange;
    public final Function1 onAddQueryChange;
    public final Function2 onAddResultPick;
    /**
     * title and isEnabled sit among the callbacks, as the eleventh and twelfth forwarded
     * arguments, so their place has to match the parameter order of ConversationInfoContent.
     */
    public final String title;
    public final boolean isEnabled;
    public final Function1 onSearch;
    public final Function1 onSubmit;
    public final Function1 onMemberClick;
    public final Function1 onMemberLongClick;
    public final Function0 onSaveClick;
    public final Function0 onLeaveClick;
    public final Function1 onMoreClick;
    public final Function1 onDeleteClick;
    public final Function0 onCancelClick;
    public final Function1 onTabSelect;
    public final Function0 onLinkCopy;
    public final Function0 onLinkRevoke;
    public final Function0 onLoadMore;
    public final Function1 onBanClick;
    public final Function1 onUnban;
    public final Function1 onBansLoadMore;
    public final Function2 onInviteAction;
    public final Function1 onInviteRemove;
    public final Function1 onMediaClick;
    public final Function1 onMediaLongClick;
    public final Function1 onMediaMore;
    public final Function0 onRetry;
    public final Function1 onDismiss;
    public final Function0 onDismissAll;

    /**
     * Parameters arrive in the same order the fields are later forwarded. flags is the final
     * parameter and the only one that steers invoke.
     */
    public ScreenContent(ConversationInfoUiState state, Function1 onBack, Function1 onAvatarClick, Function1 onNameChange, Function1 onDescriptionChange, Function1 onUsernameChange, Function1 onVisibilityChange, Function2 onMembersCanPinChange, Function1 onAddQueryChange, Function2 onAddResultPick, String title, boolean isEnabled, Function1 onSearch, Function1 onSubmit, Function1 onMemberClick, Function1 onMemberLongClick, Function0 onSaveClick, Function0 onLeaveClick, Function1 onMoreClick, Function1 onDeleteClick, Function0 onCancelClick, Function1 onTabSelect, Function0 onLinkCopy, Function0 onLinkRevoke, Function0 onLoadMore, Function1 onBanClick, Function1 onUnban, Function1 onBansLoadMore, Function2 onInviteAction, Function1 onInviteRemove, Function1 onMediaClick, Function1 onMediaLongClick, Function1 onMediaMore, Function0 onRetry, Function1 onDismiss, Function0 onDismissAll, int i, int flags) {
        this.flags = flags;
        this.state = state;
        this.onBack = onBack;
        this.onAvatarClick = onAvatarClick;
        this.onNameChange = onNameChange;
        this.onDescriptionChange = onDescriptionChange;
        this.onUsernameChange = onUsernameChange;
        this.onVisibilityChange = onVisibilityChange;
        this.onMembersCanPinChange = onMembersCanPinChange;
        this.onAddQueryChange = onAddQueryChange;
        this.onAddResultPick = onAddResultPick;
        this.title = title;
        this.isEnabled = isEnabled;
        this.onSearch = onSearch;
        this.onSubmit = onSubmit;
        this.onMemberClick = onMemberClick;
        this.onMemberLongClick = onMemberLongClick;
        this.onSaveClick = onSaveClick;
        this.onLeaveClick = onLeaveClick;
        this.onMoreClick = onMoreClick;
        this.onDeleteClick = onDeleteClick;
        this.onCancelClick = onCancelClick;
        this.onTabSelect = onTabSelect;
        this.onLinkCopy = onLinkCopy;
        this.onLinkRevoke = onLinkRevoke;
        this.onLoadMore = onLoadMore;
        this.onBanClick = onBanClick;
        this.onUnban = onUnban;
        this.onBansLoadMore = onBansLoadMore;
        this.onInviteAction = onInviteAction;
        this.onInviteRemove = onInviteRemove;
        this.onMediaClick = onMediaClick;
        this.onMediaLongClick = onMediaLongClick;
        this.onMediaMore = onMediaMore;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onDismissAll = onDismissAll;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int flags = this.flags;
        Composer composer = (Composer) composerArg;
        switch (flags) {
            case 0: {
                ((Integer) changedArg).getClass();
                int changed = ComposerUtils.updateChangedFlags(24577);
                // Forwarding is positional, and most callbacks share the Function1 or Function0
                // type, so moving one argument would still compile but wire a handler to the wrong
                // event. Keep this list in field order.
                ConversationScreens.ConversationInfoContent(this.state, this.onBack, this.onAvatarClick, this.onNameChange, this.onDescriptionChange, this.onUsernameChange, this.onVisibilityChange, this.onMembersCanPinChange, this.onAddQueryChange, this.onAddResultPick, this.title, this.isEnabled, this.onSearch, this.onSubmit, this.onMemberClick, this.onMemberLongClick, this.onSaveClick, this.onLeaveClick, this.onMoreClick, this.onDeleteClick, this.onCancelClick, this.onTabSelect, this.onLinkCopy, this.onLinkRevoke, this.onLoadMore, this.onBanClick, this.onUnban, this.onBansLoadMore, this.onInviteAction, this.onInviteRemove, this.onMediaClick, this.onMediaLongClick, this.onMediaMore, this.onRetry, this.onDismiss, this.onDismissAll, composer, changed);
                break;
            }
            default: {
                ((Integer) changedArg).getClass();
                // Same fixed change value as the other branch, so the two paths cannot diverge.
                int changed = ComposerUtils.updateChangedFlags(24577);
                ConversationScreens.ConversationInfoContent(this.state, this.onBack, this.onAvatarClick, this.onNameChange, this.onDescriptionChange, this.onUsernameChange, this.onVisibilityChange, this.onMembersCanPinChange, this.onAddQueryChange, this.onAddResultPick, this.title, this.isEnabled, this.onSearch, this.onSubmit, this.onMemberClick, this.onMemberLongClick, this.onSaveClick, this.onLeaveClick, this.onMoreClick, this.onDeleteClick, this.onCancelClick, this.onTabSelect, this.onLinkCopy, this.onLinkRevoke, this.onLoadMore, this.onBanClick, this.onUnban, this.onBansLoadMore, this.onInviteAction, this.onInviteRemove, this.onMediaClick, this.onMediaLongClick, this.onMediaMore, this.onRetry, this.onDismiss, this.onDismissAll, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

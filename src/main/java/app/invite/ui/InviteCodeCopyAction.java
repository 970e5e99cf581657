/*
 * Copies a value from the current invite UI state to the clipboard. Kind 0 copies the personal
 * invite code, and any other kind copies the personal invite URL. Both branches read the State
 * when invoke runs, so the copied text reflects the latest value rather than the one present at
 * construction. Both return Unit whether or not anything was copied.
 */
package app.invite.ui;

import androidx.compose.runtime.State;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.text.AnnotatedString;
import kotlin.collections.CollectionsKt;

import androidx.compose.ui.platform.ClipboardManager;

/**
 * Clipboard actions of the invite screen (kind): 0 = copy the personal
 * invite code, 1 = copy the personal invite link.
 */
public final class InviteCodeCopyAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final State inviteState;
    public final ClipboardManager clipboard;

    public InviteCodeCopyAction(State inviteState, ClipboardManager clipboard, int kind) {
        this.kind = kind;
        this.inviteState = inviteState;
        this.clipboard = clipboard;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.kind) {
            case 0:
                final kotlin.Unit invite_code = kotlin.Unit.INSTANCE;
                final State _invites = this.inviteState;
                final ClipboardManager _clipboard = this.clipboard;
                PaddingValues paddingValues = InviteComposablesKt.getInviteItemPadding();

                String message;
                com.mirafen.data.remote.dto.InviteDto personalInvite;
                java.lang.String code;

                // getValue must yield an InvitesUiState, or the cast throws. A null personal
                // invite, or one with a null code, skips the copy and leaves the clipboard as it
                // was.
                personalInvite = ((app.invite.ui.InvitesUiState) _invites.getValue()).getPersonal();

                if (personalInvite != null &&  (code = personalInvite.getCode()) != null) {
                    message = code;

                    // Empty span and paragraph style lists put plain text with no styling on the
                    // clipboard.
                    _clipboard.setText(new AnnotatedString(message, CollectionsKt.emptyList(), CollectionsKt.emptyList()));
                }

                return invite_code;
            default:
                final kotlin.Unit invite_url = kotlin.Unit.INSTANCE;
                final State copyState = this.inviteState;
                final ClipboardManager _clipboard2 = this.clipboard;

                String message2;
                java.lang.String personalUrl;
                PaddingValues paddingValues2 = InviteComposablesKt.getInviteItemPadding();

                // A null URL leaves the clipboard untouched. The Unit result is the same either
                // way.
                if ( (personalUrl = ((app.invite.ui.InvitesUiState) copyState.getValue()).getPersonalUrl()) != null) {
                    message2 = personalUrl;
                   _clipboard2.setText(new AnnotatedString(message2, CollectionsKt.emptyList(), CollectionsKt.emptyList()));
                }

                return invite_url;
        }
    }
}

package app.invite.ui;

import f1.i2_2;

import j0.e1_2;

import app.chat.coroutines.b1_2;

/**
 * Clipboard actions of the invite screen (kind): 0 = copy the personal
 * invite code, 1 = copy the personal invite link.
 */
public final class InviteCodeCopyAction implements ng.a_2 {
    public final int kind;
    public final i2_2 inviteState;
    public final b1_2 clipboard;

    public InviteCodeCopyAction(i2_2 inviteState, b1_2 clipboard, int kind) {
        this.kind = kind;
        this.inviteState = inviteState;
        this.clipboard = clipboard;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                final kotlin.Unit invite_code = kotlin.Unit.INSTANCE;
                final i2_2 _invites = this.inviteState;
                final b1_2 _clipboard = this.clipboard;
                e1_2 paddingValues = InviteComposablesKt.cardPadding;

                String message;
                com.mirafen.data.remote.dto.InviteDto personalInvite;
                java.lang.String code;

                // Reads the state on each click, so the current invite is copied, not the one
                // present when the action was built.
                personalInvite = ((app.invite.ui.InvitesUiState) _invites.getValue()).personal;

                // With no personal invite or a null code, nothing reaches the clipboard and the
                // click still returns Unit.
                if (personalInvite != null &&  (code = personalInvite.getCode()) != null) {
                    message = code;

                    _clipboard.b(new y2.f_2(6, message, null));
                }

                return invite_code;
            // Every kind other than 0 copies the link.
            default:
                final kotlin.Unit invite_url = kotlin.Unit.INSTANCE;
                final i2_2 copyState = this.inviteState;
                final b1_2 _clipboard2 = this.clipboard;

                String message2;
                java.lang.String personalUrl;
                e1_2 paddingValues2 = InviteComposablesKt.cardPadding;

                // A null link leaves the clipboard unchanged.
                if ( (personalUrl = ((app.invite.ui.InvitesUiState) copyState.getValue()).personalUrl) != null) {
                    message2 = personalUrl;
                   _clipboard2.b(new y2.f_2(6, message2, null));
                }

                return invite_url;
        }
    }
}

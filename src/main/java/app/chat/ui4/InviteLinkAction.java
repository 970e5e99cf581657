/*
 * Click action that passes the invite link captured at construction to onAccept each time it is
 * invoked, then returns Unit; it makes no other call and changes nothing.
 */
package app.chat.ui4;

import com.mirafen.data.remote.dto.InviteLinkDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class InviteLinkAction implements Function0 {
    // Chosen by the caller; invoke behaves the same for every value.
    public final int variant;
    public final Function1 onAccept;
    public final InviteLinkDto inviteLink;

    public InviteLinkAction(Function1 onAccept, InviteLinkDto inviteLink, int variant) {
        this.variant = variant;
        this.onAccept = onAccept;
        this.inviteLink = inviteLink;
    }

    @Override
    public final Object invoke() {
        // The same DTO reference is passed on every call.
        this.onAccept.invoke(this.inviteLink);
        return Unit.INSTANCE;
    }
}

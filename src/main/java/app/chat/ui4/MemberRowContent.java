/*
 * Composable callback that draws one member row through ConversationScreens.MemberItem. It
 * forwards the member, five status flags and three callbacks captured at construction, and passes
 * a fixed change value in place of the one it receives.
 */
package app.chat.ui4;

import com.mirafen.data.remote.dto.MemberDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class MemberRowContent implements Function2 {
    public final MemberDto member;
    public final boolean isAdmin;
    public final boolean isOwner;
    public final boolean isMuted;
    public final boolean isBlocked;
    public final boolean isHighlighted;
    public final Function0 onClick;
    public final Function1 onLongClick;
    public final Function0 onMore;

    public MemberRowContent(MemberDto member, boolean isAdmin, boolean isOwner, boolean isMuted, boolean isBlocked, boolean isHighlighted, Function0 onClick, Function1 onLongClick, Function0 onMore, int i) {
        this.member = member;
        this.isAdmin = isAdmin;
        this.isOwner = isOwner;
        this.isMuted = isMuted;
        this.isBlocked = isBlocked;
        this.isHighlighted = isHighlighted;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onMore = onMore;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Arguments are positional and the five booleans share a type, so swapping two of them
        // would still compile. Composer and flags come last here, unlike the LoadingPlaceholder
        // call, which puts the flags first.
        ConversationScreens.MemberItem(this.member, this.isAdmin, this.isOwner, this.isMuted, this.isBlocked, this.isHighlighted, this.onClick, this.onLongClick, this.onMore, composer, ComposerUtils.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}

package cards

import app.invite.ui.InviteCard
import com.mirafen.data.remote.dto.InviteDto

/** Recomposes InviteCard with the arguments it was called with ([kind] 10, the only one built). */
class CardRestartLambda(
    val dto: InviteDto,
    val onCopy: ng.a_2,
    val onRevoke: ng.a_2,
    val changed: Int,
    val kind: Int,
) : (f1.p_2, Int) -> Any? {
    override fun invoke(composer: f1.p_2, ignored: Int): Any? {
        InviteCard(dto, onCopy, onRevoke, composer, f1.d_2.b0(changed or 1))
        return Unit
    }
}

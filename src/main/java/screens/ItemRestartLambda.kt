package screens

import app.invite.ui.InviteStatusBadge
import com.mirafen.data.remote.dto.InviteDto

/** Recomposes InviteStatusBadge with the arguments it was called with ([kind] 9, the only one built). */
class ItemRestartLambda(val dto: InviteDto, val changed: Int, val kind: Int) : (f1.p_2, Int) -> Any? {
    override fun invoke(composer: f1.p_2, ignored: Int): Any? {
        InviteStatusBadge(dto, composer, f1.d_2.b0(changed or 1))
        return Unit
    }
}

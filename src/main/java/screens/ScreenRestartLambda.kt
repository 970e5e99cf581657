package screens

import app.invite.ui.InvitesScreen
import app.invite.ui.InvitesViewModel

/** Recomposes InvitesScreen with the view model it resolved ([kind] 15, the only one built). */
class ScreenRestartLambda(
    val onBack: ng.a_2,
    val viewModel: InvitesViewModel?,
    val changed: Int,
    val kind: Int,
) : (f1.p_2, Int) -> Any? {
    override fun invoke(composer: f1.p_2, ignored: Int): Any? {
        InvitesScreen(onBack, viewModel, composer, f1.d_2.b0(changed or 1))
        return Unit
    }
}

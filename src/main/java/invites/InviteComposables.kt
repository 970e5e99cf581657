package invites

import app.ui3.RowLabel

/** The invite card's action label (ComposeLambdaDispatcher kind 8: revoke the invite). */
object InviteComposables {
    @JvmField val useActionText = n1.a_2(-1569209639, RowLabel("Отозвать"), false)
}

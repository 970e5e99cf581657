package members

import app.ui3.RowLabel

/** The member picker's action label (ComposeLambdaDispatcher kind 7: add the member). */
object MemberComposables {
    @JvmField val actionText = n1.a_2(-423145038, RowLabel("Добавить"), false)
}

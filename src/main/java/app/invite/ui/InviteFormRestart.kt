package app.invite.ui

/** Recomposes InviteCreateForm with the arguments it was called with. */
class InviteFormRestart(
    val maxUses: String,
    val expiresInDays: String,
    val note: String,
    val creating: Boolean,
    val onMaxUsesChange: ng.k_2,
    val onExpiresInDaysChange: ng.k_2,
    val onNoteChange: ng.k_2,
    val onCreate: ng.a_2,
    val changed: Int,
) : (f1.p_2, Int) -> Any? {
    override fun invoke(composer: f1.p_2, ignored: Int): Any? {
        InviteCreateForm(maxUses, expiresInDays, note, creating, onMaxUsesChange, onExpiresInDaysChange, onNoteChange,
            onCreate, composer, f1.d_2.b0(changed or 1))
        return Unit
    }
}

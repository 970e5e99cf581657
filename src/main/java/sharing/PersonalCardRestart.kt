/*
 * Restarts PersonalInviteCard's recomposition: invoke ignores its Int and passes the captured
 * code, link, rotating flag and four callbacks with the new composer, changed having its lowest
 * bit set.
 */
package sharing

import app.invite.ui.PersonalInviteCard

/** Recomposes PersonalInviteCard with the arguments it was called with. */
class PersonalCardRestart(
    val code: String,
    val url: String,
    val rotating: Boolean,
    val onCopyCode: ng.a_2,
    val onCopyLink: ng.a_2,
    val onShare: ng.a_2,
    val onRotate: ng.a_2,
    val changed: Int,
) : (f1.p_2, Int) -> Any? {
    override fun invoke(composer: f1.p_2, ignored: Int): Any? {
        PersonalInviteCard(code, url, rotating, onCopyCode, onCopyLink, onShare, onRotate, composer, f1.d_2.b0(changed or 1))
        return Unit
    }
}

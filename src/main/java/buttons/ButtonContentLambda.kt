/*
 * Draws the invite button's text as a three-argument lambda taking scope, composer and change
 * flags, and passes the chosen text through the app's localizer before drawing it.
 */
package buttons

import app.locale.StringResources
import app.ui.c8_2

/** The invite form's create button label ([kind] 5, the only one built): "Создаём…" while [busy]. */
class ButtonContentLambda(val kind: Int, val busy: Boolean) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f1.p_2
        // Flags 16 give 16 after the mask, so if G() holds only U() runs; flags 17 give 17, so the
        // label is drawn.
        if (((changedArg as Number).toInt() and 17) == 16 && composer.G()) {
            composer.U()
        } else {
            val text = if (busy) "Создаём…" else "Создать код приглашения"
            c8_2.b(StringResources.localized(text, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 131070)
        }
        return Unit
    }
}

/*
 * Draws the text of four auth buttons as reusable function objects. Each instance holds an index
 * fixed in the companion, and invoke picks that index's label and passes it to c8_2.b with the
 * caller's composer.
 */
package app.settings.actions

import app.locale.StringResources
import app.ui.c8_2
import b8.w
import com.mirafen.R
import f1.p_2
import j0.l1_2

internal class AuthButtonContents(private val index: Int) : (l1_2, p_2, Int) -> kotlin.Unit {
    companion object{
        val SEND_CODE_BUTTON = AuthButtonContents(0)
        val FORGOT_PASSWORD_BUTTON = AuthButtonContents(1)
        val BACK_BUTTON = AuthButtonContents(2)
        val GOOGLE_LOGIN_BUTTON = AuthButtonContents(3)
    }

    /**
     * For flags 16 the mask gives 16, so the early return can happen; flags 17 or 0 always render
     * the label.
     */
    override fun invoke(textButton: l1_2, composer: p_2, flags: Int) {
        // Nothing changed and the composer may skip: jump to the end of the group
        if ((flags and 0x11) == 16 && composer.G()) {
            composer.U()
            return
        }
        // Index 3, and any value outside 0 to 2, lands in the else branch.
        when (index) {
            0 -> c8_2.b(StringResources.localized("Отправить код", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            1 -> c8_2.b(w.H0(R.string.forgot_password, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            2 -> c8_2.b(StringResources.localized("Назад", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
            else -> c8_2.b(StringResources.localized("Войти через Google", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        }
    }
}

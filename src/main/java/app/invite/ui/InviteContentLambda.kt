/*
 * Draws one of two text labels chosen by variant, reading the shared state holder's value and
 * casting it to a different type per branch: InvitesUiState for variant 0, BotCreateUiState for
 * any other variant. Both branches take the composer and change flags from the second and third
 * invoke arguments, ignore the first, and skip drawing under the same flag check.
 */
package app.invite.ui

import app.ui.c8_2
import app.ui.s8_2
import app.ui.t8_2
import app.settings.BotsUiState as BotCreateUiState
import androidx.compose.ui.text.font.FontWeight as u_2
import f1.i2_2
import f1.p_2
import app.locale.StringResources as LocalizedText
import ng.o
import h5.b_2 as IndexedName

// Two composable lambdas in one class; variant 0 draws the invite list header,
// any other variant draws the bot creation button label.
class InviteContentLambda(
    private val state: i2_2,
    private val variant: Int
) : o {
    /**
     * p1 is never read, and p2 must be the composer and p3 a Number, otherwise the casts throw
     * ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                // The body is skipped only when bit 0 of changed is clear, bit 4 is set and G()
                // returns true.
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.U()
                } else {
                    val padding = InviteItemPadding
                    // Shows the invite count over maxActive; for example, 3 invites with maxActive
                    // 5 gives Your codes (3/5) or the Russian form, whichever LocalizedText.pick
                    // returns.
                    val ss = LocalizedText.pick(
                        "Ваши коды (${(state.value as InvitesUiState).invites.size}/${(state.value as InvitesUiState).maxActive})",
                        "Your codes (${(state.value as InvitesUiState).invites.size}/${(state.value as InvitesUiState).maxActive})",
                        composer
                    )
                    c8_2.b(
                        ss,
                        null, 0L, 0L, null, u_2.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(t8_2.a) as s8_2).i, composer, 196608, 0, 65502
                    )
                }
            }
            else -> {
                val composer = p2 as p_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.U()
                } else {
                    // A state value of any other type makes this cast throw ClassCastException.
                    val isCreating = (state.value as BotCreateUiState).creating
                    // The creating and idle states each pair a fallback text with their own resId,
                    // and IndexedName.r receives both the text and the resId.
                    val ss = if (isCreating) "Создаём\u2026" else "Создать бота"
                    val resId = if (isCreating) 1149528246 else 1149528890
                    c8_2.b(
                        IndexedName.r(composer, resId, ss, composer, false),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                }
            }
        }
        // Returns Unit whatever the variant.
        return Unit
    }
}

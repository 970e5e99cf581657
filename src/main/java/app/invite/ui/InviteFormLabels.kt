package app.invite.ui

import app.locale.StringResources
import app.ui.c8_2

/** The invite form's field labels and placeholder (InviteCreateForm's OutlinedTextFields). */
object InviteFormLabels {
    @JvmField val maxUsesLabel = n1.a_2(-1290431263, FormLabel("Использований"), false)
    @JvmField val expiresInDaysLabel = n1.a_2(-1731126976, FormLabel("Срок (дней)"), false)
    @JvmField val expiresInDaysPlaceholder = n1.a_2(1263398975, FormLabel("Без ограничений"), false)
    @JvmField val noteLabel = n1.a_2(-2128722337, FormLabel("Заметка (необязательно)"), false)
}

/** A field's label slot: the localized [text]. */
class FormLabel(private val text: String) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f1.p_2
        if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
            composer.U()
        } else {
            c8_2.b(StringResources.localized(text, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 131070)
        }
        return Unit
    }
}

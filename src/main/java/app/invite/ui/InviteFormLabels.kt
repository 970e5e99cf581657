/*
 * Builds the invite form's four label texts once, as static fields, each from a fixed integer, a
 * Russian TextLabel and false passed to n1.a_2.
 */
package app.invite.ui

import app.ui3.TextLabel

/** The invite form's field labels and placeholder (InviteCreateForm's OutlinedTextFields). */
object InviteFormLabels {
    @JvmField val maxUsesLabel = n1.a_2(-1290431263, TextLabel("Использований"), false)
    @JvmField val expiresInDaysLabel = n1.a_2(-1731126976, TextLabel("Срок (дней)"), false)
    /**
     * An empty expiry field goes to createInvite as null, which this placeholder shows as no
     * limit.
     */
    @JvmField val expiresInDaysPlaceholder = n1.a_2(1263398975, TextLabel("Без ограничений"), false)
    @JvmField val noteLabel = n1.a_2(-2128722337, TextLabel("Заметка (необязательно)"), false)
}

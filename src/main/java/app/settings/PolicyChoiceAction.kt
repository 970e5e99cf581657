package app.settings

// Variant 0 applies the choice to the rule keeping its exception lists, any other variant only records the choice.
internal class PolicyChoiceAction(
    private val store: PrivacySettingsViewModel,
    private val key: String,
    private val choice: String,
    private val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            // The current allow and deny lists are passed back so that changing the choice keeps
            // the exceptions.
            0 -> store.updateRule(key, choice, store.getRuleUsers(key, "allow"), store.getRuleUsers(key, "deny"))
            else -> store.setRuleChoice(key, choice)
        }
    }
}

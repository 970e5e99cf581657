/*
 * Runs as a plain callback bound to one user and the PrivacySettingsViewModel. The list branch
 * reads the store's state and rule lists, rebuilds them and writes them back through updateRule,
 * while the other branch hands off to the store's suspending unblock.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Variant 0 adds the user to the exception list being edited, any other variant unblocks the user.
internal class UserPolicyUpdate(
    private val store: PrivacySettingsViewModel,
    private val user: UserDto,
    private val variant: Int
) : () -> Unit {

    override fun invoke() {
        when (variant) {
            0 -> {
                val state = store._state
                val key = state.value.exceptionKey
                // With no rule open for exceptions, the call does nothing.
                if (key != null) {
                    val kind = state.value.exceptionKind
                    // The user is first dropped from both lists, so adding them again moves them
                    // rather than duplicating them.
                    val allowList = store.getRuleUsers(key, "allow").filter { it.id != user.id }.toMutableList()
                    val denyList = store.getRuleUsers(key, "deny").filter { it.id != user.id }.toMutableList()
                    val name = user.name
                    // A blank name shows as the id, so id 42 gives "#42".
                    val label = if (name.isBlank()) "#" + user.id else name
                    val person = PrivacyPerson(user.id, label)
                    if (kind == "allow") {
                        allowList.add(person)
                    } else {
                        denyList.add(person)
                    }
                    // The rule keeps its current value, and only its lists change.
                    store.updateRule(key, store.getPrivacyValue(key), allowList, denyList)
                    state.update { it.copy(exceptionQuery = "", exceptionHits = emptyList()) }
                }
            }
            else -> {
                val id = user.id
                store.viewModelScope.launch { store.unblock(user) }
            }
        }
    }
}

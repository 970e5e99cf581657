/*
 * Performs one of two actions for a given user on a ChatViewModel, chosen by caseIndex: case 0
 * starts a save coroutine, and any other value calls addUser directly.
 */
package app.chat6

import androidx.lifecycle.viewModelScope
import app.chat.coroutines.MultiActionSuspendLambda
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class UserActionTask(  val viewModel: ChatViewModel,  val user: UserDto,  val caseIndex: Int) : () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            0 -> {
                // Repeated calls during a save return early, because saving is set to true before
                // the coroutine is launched.
                if (viewModel.state.value.saving) return
                viewModel.state.update { it.copy(saving = true, error = null) }
                viewModel.viewModelScope.launch(block = MultiActionSuspendLambda(viewModel, user, null, 9))
            }
            else -> {
                viewModel.addUser(user)
            }
        }
    }
}

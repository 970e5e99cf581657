/*
 * Runs one of three click behaviors chosen by kind. Each branch casts the three untyped arguments
 * to its own types, so a kind paired with the wrong arguments fails with a cast error.
 */
package app.call.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.call.CallParticipant
import app.chat6.ChatViewModel
import app.navigation.ChatNavGraph
import com.mirafen.data.remote.dto.ConversationDto
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ClickAction(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (arg2 as MutableState<Any?>).value = (arg1 as CallParticipant).identity
                (arg3 as MutableState<Any?>).value = true
                Unit
            }
            1 -> {
                (arg1 as Function1<Any?, Any?>).invoke(listOf(arg2 as Uri))
                (arg3 as Function0<Any?>).invoke()
                Unit
            }
            else -> {
                val conversation = arg1 as ConversationDto
                // A joined conversation navigates straight to its id. Otherwise it is joined
                // first (ChatViewModel.joinChannel), which opens it through id.
                if (conversation.isJoined == true) (arg2 as ChatNavGraph).invoke(conversation.id) else {
                    val vm = arg3 as ChatViewModel
                    val id = conversation.id
                    // The saving flag stops a second tap from starting another join while one
                    // runs; it is set, with error cleared, before joinChannel.
                    if (!vm.state.value.saving) {
                        vm.state.update { it.copy(saving = true, error = null) }
                        vm.joinChannel(id)
                    }
                }
                Unit
            }
        }
    }
}

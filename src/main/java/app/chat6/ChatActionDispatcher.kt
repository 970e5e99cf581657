/*
 * Routes a one-argument UI callback to one of several view models, picking the action by the
 * caseIndex fixed at construction. Depending on the case, the inherited receiver is cast to
 * ChatViewModel, ChatSearchViewModel, PhoneViewModel or ProfileEditViewModel, so a receiver of the
 * wrong type fails with a ClassCastException on the first invoke. Most cases copy the argument
 * into the view model's state flow. Others cancel and relaunch search jobs, or start coroutines in
 * viewModelScope through CoroutineLauncher. Case 18 is the only one that computes a Boolean, and
 * it returns it instead of Unit.
 */
package app.chat6

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.chat.tasks.ChatActionRunner
import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationToggleLambda
import app.chat.ui4.InviteLinkUpdateJob
import app.chat.ui4.RemoveMemberJob
import app.chat.ui4.SearchTask
import app.chat.ui4.SuspendTask
import app.chat3.CoroutineLauncher
import app.invite.ui.PhoneViewModel
import app.settings.actions.ProfileEditViewModel
import app.ui.ConversationPageLoader
import com.mirafen.data.remote.dto.ConversationBanDto
import com.mirafen.data.remote.dto.InviteLinkDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.flow.update

/**
 * arity, receiver, ownerClass, name, signature and flags are only passed on to the superclass;
 * invoke reads just caseIndex and the inherited receiver.
 */
class ChatActionDispatcher(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : kotlin.jvm.internal.i_2(arity, flags, ownerClass, receiver, name, signature), (Any?) -> Any? {
    /**
     * p1 is cast without checks, so an argument of the wrong type throws. Cases 0 and 3 make the
     * same call, and any caseIndex above 28 falls into else, which behaves like case 26.
     */
    override fun invoke(p1: Any?): Any? = when (caseIndex) {
        0 -> (receiver as ChatViewModel).setQueryAndSearch(p1 as String)
        1 -> (receiver as ChatViewModel).setNameInput(p1 as String)
        2 -> (receiver as ChatViewModel).setStatusText(p1 as String)
        3 -> (receiver as ChatViewModel).setQueryAndSearch(p1 as String)
        4 -> {
            val query = p1 as String
            val viewModel = receiver as ChatSearchViewModel
            viewModel.state.update { it.copy(addQuery = query) }
            // The previous add search is cancelled before the length check, so a short query also
            // stops a search still in flight from refilling the results.
            viewModel.addSearchJob?.cancel(null)
            // Example: " a " trims to "a" (length 1) and clears the results, while " ab " trims to
            // "ab" and launches a search for "ab".
            val trimmed = query.trim()
            // Queries shorter than two characters clear the results instead of searching
            if (trimmed.length < 2) {
                viewModel.state.update { it.copy(addResults = emptyList(), isAddSearching = false) }
            } else {
                // The job is kept in addSearchJob so that the next keystroke can cancel it.
                viewModel.addSearchJob = CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SearchTask(viewModel, trimmed, null, 0), 3)
            }
            Unit
        }
        5 -> {
            val searching = p1 as Boolean
            (receiver as ChatSearchViewModel).state.update { it.copy(isSearching = searching) }
            Unit
        }
        6 -> {
            val uri = p1 as Uri?
            (receiver as ChatSearchViewModel).state.update { it.copy(avatarUri = uri) }
            Unit
        }
        7 -> {
            val editName = p1 as String
            (receiver as ChatSearchViewModel).state.update { it.copy(editName = editName) }
            Unit
        }
        8 -> {
            val editUsername = p1 as String
            (receiver as ChatSearchViewModel).state.update { it.copy(editUsername = editUsername) }
            Unit
        }
        9 -> {
            val query = p1 as String
            val viewModel = receiver as ChatSearchViewModel
            viewModel.state.update { it.copy(searchQuery = query) }
            // Unlike case 4, the query is neither trimmed nor length-checked, so an empty string
            // still launches a SearchTask.
            viewModel.searchJob?.cancel(null)
            viewModel.searchJob = CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SearchTask(viewModel, query, null, 1), 3)
            Unit
        }
        10 -> {
            val user = p1 as UserDto
            val viewModel = receiver as ChatSearchViewModel
            // Only one user can be added at a time
            if (viewModel.state.value.showAddMembers && viewModel.state.value.addingUserId == null) {
                // Setting addingUserId before the launch blocks further adds until it is back to
                // null.
                viewModel.state.update { it.copy(addingUserId = user.id) }
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ConversationPageLoader(viewModel, user, null, 29), 3)
            }
            Unit
        }
        11 -> {
            val mediaType = p1 as String
            val viewModel = receiver as ChatSearchViewModel
            // Choosing the type that is already selected does nothing, so the list is not
            // reloaded.
            if (viewModel.state.value.mediaType != mediaType) {
                viewModel.mediaRequestId++
                viewModel.state.update {
                    it.copy(
                        mediaItems = emptyList(),
                        mediaType = mediaType,
                        mediaLoading = false,
                        mediaLoadingMore = false,
                        mediaEndReached = false,
                    )
                }
                // loadMedia runs after the reset, so it starts from an empty list with the loading
                // and end-reached flags cleared.
                viewModel.loadMedia()
            }
            Unit
        }
        12 -> {
            val enabled = p1 as Boolean
            val viewModel = receiver as ChatSearchViewModel
            // The toggle is ignored while no conversation is loaded.
            if (viewModel.state.value.conversation != null) {
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ConversationToggleLambda(viewModel, enabled, null, 1), 3)
            }
            Unit
        }
        13 -> {
            val viewModel = receiver as ChatSearchViewModel
            // p1 must be an Int. Any other type throws before a coroutine is launched.
            CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ChatActionRunner(viewModel, p1 as Int, null, 3), 3)
            Unit
        }
        14 -> {
            val viewModel = receiver as ChatSearchViewModel
            CoroutineLauncher.launch(viewModel.viewModelScope, null, null, InviteLinkUpdateJob(viewModel, p1 as InviteLinkDto, null, 1), 3)
            Unit
        }
        15 -> {
            val viewModel = receiver as ChatSearchViewModel
            CoroutineLauncher.launch(viewModel.viewModelScope, null, null, InviteLinkUpdateJob(viewModel, p1 as InviteLinkDto, null, 0), 3)
            Unit
        }
        16 -> {
            val viewModel = receiver as ChatSearchViewModel
            CoroutineLauncher.launch(viewModel.viewModelScope, null, null, SuspendTask(viewModel, p1 as ConversationBanDto, null, 0), 3)
            Unit
        }
        17 -> (receiver as ChatSearchViewModel).manageMember(p1 as MemberDto)
        18 -> {
            val member = p1 as MemberDto
            // The check reads the current state snapshot, and with no conversation loaded the
            // result stays false.
            val conversation = (receiver as ChatSearchViewModel).state.value.conversation
            var canRemove = false
            // Worked cases: the owner removing an admin gives true, an admin removing another
            // admin gives false, and anyone removing the owner gives false. When owner is null,
            // only the role test decides.
            if (conversation != null) {
                val owner = conversation.owner
                // The owner can't be removed; the owner removes anyone else, admins only non-admins
                if ((owner == null || member.id != owner.id) &&
                    (conversation.isOwner || conversation.userRole == "admin" && member.role != "admin")
                ) {
                    canRemove = true
                }
            }
            canRemove
        }
        19 -> {
            val viewModel = receiver as ChatSearchViewModel
            // Unlike case 18, this launch does not check whether the member may be removed.
            CoroutineLauncher.launch(viewModel.viewModelScope, null, null, RemoveMemberJob(viewModel, p1 as MemberDto, null, 1), 3)
            Unit
        }
        20 -> {
            val editVisibility = p1 as String
            (receiver as ChatSearchViewModel).state.update { it.copy(editVisibility = editVisibility) }
            Unit
        }
        21 -> {
            val editDescription = p1 as String
            (receiver as ChatSearchViewModel).state.update { it.copy(editDescription = editDescription) }
            Unit
        }
        22 -> {
            val input = p1 as String
            (receiver as PhoneViewModel).state.update { it.copy(maxUses = input.filter { char -> char.isDigit() }) }
            Unit
        }
        23 -> {
            val input = p1 as String
            (receiver as PhoneViewModel).state.update { it.copy(expiresInDays = input.filter { char -> char.isDigit() }) }
            Unit
        }
        24 -> {
            val note = p1 as String
            (receiver as PhoneViewModel).state.update { it.copy(note = note) }
            Unit
        }
        25 -> {
            val email = p1 as String
            (receiver as ProfileEditViewModel).state.update { it.copy(email = email, error = null) }
            Unit
        }
        // The password goes through setPassword rather than a direct state copy.
        26 -> (receiver as ProfileEditViewModel).setPassword(p1 as String)
        27 -> {
            val passwordConfirmation = p1 as String
            (receiver as ProfileEditViewModel).state.update { it.copy(passwordConfirmation = passwordConfirmation, error = null) }
            Unit
        }
        28 -> {
            val identifier = p1 as String
            (receiver as ProfileEditViewModel).state.update { it.copy(identifier = identifier, error = null) }
            Unit
        }
        else -> (receiver as ProfileEditViewModel).setPassword(p1 as String)
    }
}

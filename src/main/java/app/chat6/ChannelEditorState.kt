package app.chat6

import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.UserDto

/**
 * The create-channel / create-group editor with its user and channel searches (ChatViewModel).
 * id is set once the server has made the conversation, so the screen can open it.
 */
data class ChannelEditorState(
    val name: String,
    val description: String,
    val visibility: String?,
    val inviteLink: String,
    val subtitle: String?,
    val isCreating: Boolean,
    val query: String,
    val searchResults: List<UserDto>,
    val users: List<UserDto>,
    val statusText: String,
    val channels: List<ConversationDto>,
    val isSearching: Boolean,
    val isMainLoading: Boolean,
    val error: String?,
    @JvmField val id: Long?,
    // Set while a private chat with a found user is being opened (UserActionTask).
    val saving: Boolean = false,
    // The public username typed in the channel editor (kept in inviteLink) is free on the server.
    val usernameValid: Boolean = false,
    // The server's answer to that check, shown under the field ("Логин свободен", or why not).
    val usernameCheck: String? = null,
    // Channel discovery's random public channels, shown while no channel search is typed.
    val randomChannels: List<ConversationDto> = emptyList(),
)

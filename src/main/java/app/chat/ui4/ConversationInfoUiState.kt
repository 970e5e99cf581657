/*
 * Immutable snapshot of the conversation info UI, grouping the loaded info, leave progress, member
 * search results, edit-form fields, paged media and bans, invite links and stats. As a data class
 * it is updated by copy with only the affected fields changed, so each default below is the value
 * shown before anything has loaded.
 */
package app.chat.ui4

import android.net.Uri
import com.mirafen.data.remote.dto.ConversationMediaItemDto
import com.mirafen.data.remote.dto.ConversationBanDto as ChannelBanDto
import com.mirafen.data.remote.dto.InviteLinkDto as ChannelInviteLinkDto
import com.mirafen.data.remote.dto.ChannelStatsDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.UserDto as FoundUserDto

/**
 * Defaults describe the empty state: no info, no error, empty lists and every loading flag false,
 * with editMembersCanPin true, editVisibility "PRIVATE" and mediaType "images".
 */
data class ConversationInfoUiState(
    val loading: Boolean = false,
    val info: ConversationInfoDto? = null,
    val leaving: Boolean = false,
    val left: Boolean = false,
    val error: String? = null,
    val canManageMembers: Boolean = false,
    val addQuery: String = "",
    val addResults: List<FoundUserDto> = emptyList(),
    val searching: Boolean = false,
    val busyUserId: Long? = null,
    val editName: String = "",
    val editDescription: String = "",
    val editMembersCanPin: Boolean = true,
    val editUsername: String = "",
    val editVisibility: String = "PRIVATE",
    val avatarUri: Uri? = null,
    val saving: Boolean = false,
    val media: List<ConversationMediaItemDto> = emptyList(),
    val mediaType: String = "images",
    val mediaLoading: Boolean = false,
    val mediaHasMore: Boolean = false,
    val mediaLoadingMore: Boolean = false,
    val inviteLinks: List<ChannelInviteLinkDto> = emptyList(),
    val bans: List<ChannelBanDto> = emptyList(),
    val bansHasMore: Boolean = false,
    val bansLoadingMore: Boolean = false,
    val stats: ChannelStatsDto? = null,
    val memberQuery: String = "",
    val membersLoadingMore: Boolean = false,
    val mediaViewer: zf.l_2<*, *>? = null,
)

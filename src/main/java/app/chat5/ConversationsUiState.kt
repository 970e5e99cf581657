/*
 * Holds the conversation list screen's state as one immutable value and derives the shown lists
 * anew on each read. conversationsInFolder picks the archive, the unarchived list or one folder's
 * peers. searchConversations narrows that list by the query. sortPinnedFirst reorders it by the
 * selected folder's pin list or the global one. isPeerOnline measures against the stored nowMs, so
 * online status changes only when a new state carries a fresh nowMs.
 */
package app.chat5

import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.GlobalSearchRow
import com.mirafen.data.remote.dto.InvitePreviewDto

import app.attachment3.LastSeenFormatter

/**
 * Immutable snapshot of the conversation list state.
 */
data class ConversationsUiState(
    val loading: Boolean, val refreshing: Boolean,
    val conversations: List<ConversationDto>,
    val randomChannels: List<ConversationDto>,
    val drafts: Map<Long, String>, val mutedIds: Set<Long>, val mutedUntil: Map<Long, Long>,
    val activityByConv: Map<Long, String>, val peerLastSeen: Map<Long, String>,
    val nowMs: Long, val fromCache: Boolean,
    val query: String,
    val folders: List<ChatFolderDto>, val archivedIds: Set<Long>, val pinnedIds: List<Long>,
    // ── global search ──
    val globalResults: List<GlobalSearchRow>, val globalLoading: Boolean,
    val globalNextBeforeId: Long?, val searchType: String, val searchConvId: Long?,
    /** Chat-list filter: "all", "archive" or a [ChatFolderDto] id. */
    val folderView: String,
    val error: String?,
    // ── channel and invite previews ──
    val channelPreview: ConversationDto?,
    val invitePreview: InvitePreviewDto?, val invitePreviewCode: String?, val inviteJoining: Boolean,
) {

    /**
     * "archive" keeps only archived ids and "all" drops them. Any other value is looked up as a
     * folder id, and an unknown folder gives an empty list.
     */
    val conversationsInFolder: List<ConversationDto> get() {
        val inArchive = folderView == "archive"
        if (inArchive)
            return conversations.filter { it.id in archivedIds }
        if (folderView == "all")
            return sortPinnedFirst(conversations.filterNot { it.id in archivedIds })
        val folder = folders.find { it.id.toString() == folderView }
        val method = folder?.peers?.toSet() ?: emptySet()
        // Archived conversations still show in a folder view when they are among the folder's
        // peers.
        return sortPinnedFirst(conversations.filter { it.id in method })
    }

    val searchConversations: List<ConversationDto> get() {
        // Otherwise a conversation matches when its name or last message contains the trimmed
        // query, ignoring case.
        if (query.isBlank())
            return conversationsInFolder
        val q = query.trim()
        return conversationsInFolder.filter {
            it.name?.contains(q, ignoreCase = true) == true ||
            it.lastMessage?.content?.contains(q, ignoreCase = true) == true
        }
    }

    val hasActiveSearch: Boolean get() {
        // A query that trims to one character, such as "a ", counts as a search only when a search
        // type or conversation scope is also set.
        return query.trim().length >= 2 || searchType.isNotBlank() || searchConvId != null
    }

    val findFolder: ChatFolderDto? get() {
        return folders.firstOrNull { it.id.toString() == folderView }
    }

    /** Moves pinned conversations to the end, ordered as in the folder's (or global) pin list. */
    fun sortPinnedFirst(conversations: List<ConversationDto>): List<ConversationDto> {
        // A selected folder with a non-null pin list overrides the global pinnedIds.
        val pinned = findFolder?.pinned ?: pinnedIds
        if (pinned.isEmpty()) return conversations
        val order = pinned.mapIndexed { index, id -> id to index }.toMap()
        var pinned_ = mutableListOf<ConversationDto>()
        var unpinned_ = mutableListOf<ConversationDto>()
        for (c in conversations) {
            if (c.id in order)
                pinned_.add(c)
            else
                unpinned_.add(c)
        }
        if (pinned_.isEmpty()) return conversations
        // Example: pins [7, 3] with the list [3, 5, 7] give [5, 7, 3]. Unpinned conversations keep
        // their input order.
        return unpinned_ + pinned_.sortedWith(compareBy { order[it.id] ?: Int.MAX_VALUE })
    }

    /** A private chat's peer counts as online when last seen less than 180 seconds ago. */
    fun isPeerOnline(dto: ConversationDto): Boolean {
        val type = dto.type == "private"
        if (type) {
            // The live value for this conversation takes precedence over the one stored in the
            // conversation itself.
            val lastSeen = (peerLastSeen[dto.id] ?: dto.peerLastSeenAt).let { LastSeenFormatter.parseTimestamp(it) }
            // A parsed value of 0 or less counts as offline. A peer seen 179 seconds ago is
            // online, and one seen 180 seconds ago is not.
            return lastSeen > 0 && (nowMs - lastSeen) / 1_000.0 < 180.0
        }
        return false
    }
}

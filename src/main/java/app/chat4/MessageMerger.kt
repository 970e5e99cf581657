/*
 * Reconciles the locally held message list with server pages, and each merge places unsent
 * messages ahead of sent ones. filterRemoved drops local unsent echoes whose client id the server
 * already knows, and the merge methods build on it. They combine reactions or whole messages for
 * ids present on both sides, then sort the sent part with a ScheduledOrderComparator.
 */
package app.chat4

internal object MessageMerger {
    fun filterRemoved(
        existing: List<ChatMessage>,
        set: Set<String>,
    ): List<ChatMessage> {
        // An empty set returns the input list itself rather than a copy, and SENT messages are
        // kept even when their client id is in the set.
        if (set.isEmpty()) return existing
        return existing.filter { msg ->
            if (msg.status != MessageStatus.SENT && !msg.clientId.isNullOrBlank() && msg.clientId in set) {
                false
            } else {
                true
            }
        }
    }

    fun mergeWithLocal(
        existing: List<ChatMessage>,
        list: List<ChatMessage>,
        set: Set<String>,
        protectReactionIds: Set<Long>,
    ): List<ChatMessage> {
        val localRemoteIds =
            buildSet {
                list.forEach { msg -> add(msg.id) }
            }
        // Local messages newer than the page are kept: with page ids 10 to 12, a local sent
        // message 13 stays while 9 is dropped.
        val lastRemoteId = list.maxOfOrNull { msg -> msg.id } ?: 0L
        val filtered = filterRemoved(existing, set)
        // Unsent messages without a non-blank client id are neither pending nor
        // sent-above-horizon, so they are dropped.
        val pending =
            filtered.filter { msg ->
                msg.status != MessageStatus.SENT && !msg.clientId.isNullOrBlank()
            }
        val sentAboveHorizon =
            filtered.filter { msg ->
                msg.status == MessageStatus.SENT && msg.id > lastRemoteId && msg.id !in localRemoteIds
            }
        val byIdFiltered = filtered.associateBy { msg -> msg.id }
        val merged =
            (sentAboveHorizon + list).sortedWith(ScheduledOrderComparator(0)).map { remote ->
                val local = byIdFiltered[remote.id] ?: return@map remote
                remote.copy(
                    reactions =
                        if (remote.id in protectReactionIds) {
                            local.reactions
                        } else {
                            mergeReactions(local.reactions, remote.reactions)
                        },
                )
            }
        return ArrayList(pending + merged)
    }

    fun mergeWithLocalAndRecover(
        existing: List<ChatMessage>,
        list: List<ChatMessage>,
        set: Set<String>,
        protectReactionIds: Set<Long>,
        recoverOlder: Boolean,
    ): List<ChatMessage> {
        // An empty page keeps every non-SENT local message and ignores the removal set.
        if (list.isEmpty()) return existing.filter { msg -> msg.status != MessageStatus.SENT }
        val merged = mergeWithLocal(existing, list, set, protectReactionIds)
        if (!recoverOlder) return merged
        val axisLeft = list.minOf { msg -> msg.id }
        val localSentCount =
            existing.count { msg -> msg.status == MessageStatus.SENT && msg.id > 0 }
        // Recovery runs only when more positive-id sent messages are held locally than the page
        // holds: a page of ids 50 to 69 against local 45 to 69 recovers 45 to 49.
        if (localSentCount <= list.size) return merged
        val mergedIds = merged.mapTo(HashSet(merged.size), ChatMessage::id)
        val recovered =
            existing.filter { msg ->
                val id = msg.id
                msg.status == MessageStatus.SENT && id > 0 && id !in mergedIds && id < axisLeft
            }
        if (recovered.isEmpty()) return merged
        val pending = merged.filter { msg -> msg.status != MessageStatus.SENT }
        val sent = merged.filter { msg -> msg.status == MessageStatus.SENT }
        val unique = (recovered + sent).distinctBy { msg -> msg.id }
        val sorted = unique.sortedWith(ScheduledOrderComparator(1))
        return ArrayList(pending + sorted)
    }

    fun mergeRemote(
        existing: List<ChatMessage>,
        remote: List<ChatMessage>,
        applyMerge: Boolean,
        merge: (ChatMessage, ChatMessage) -> ChatMessage,
    ): List<ChatMessage> {
        val remoteClientIds = remote.mapNotNull { msg -> msg.clientId?.takeIf(String::isNotBlank) }.toSet()
        val filtered = filterRemoved(existing, remoteClientIds)
        if (remote.isEmpty()) return filtered
        val remoteById = remote.associateBy { msg -> msg.id }
        val existingIds = filtered.mapTo(HashSet(filtered.size), ChatMessage::id)
        val merged =
            filtered.map { msg ->
                val remoteMsg = remoteById[msg.id]
                if (remoteMsg != null && applyMerge) merge(msg, remoteMsg) else msg
            }
        // Remote messages not already held join the sent block, while messages already held keep
        // their place and are merged only when applyMerge is true.
        val newIncoming = remote.filter { msg -> msg.id !in existingIds }
        val sentSorted =
            (newIncoming + merged.filter { msg -> msg.status == MessageStatus.SENT })
                .sortedWith(ScheduledOrderComparator(2))
        val nonSent = merged.filter { msg -> msg.status != MessageStatus.SENT }
        return nonSent + sentSorted
    }

    fun mergeRemoteDefault(
        existing: List<ChatMessage>,
        remote: List<ChatMessage>,
        applyMerge: Boolean,
    ): List<ChatMessage> = mergeRemote(existing, remote, applyMerge, ReactionMerger(7))
}

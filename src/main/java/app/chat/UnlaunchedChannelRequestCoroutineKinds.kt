package app.chat

/**
 * The message search of another version's ChannelRequestCoroutine, moved out of it unchanged: nothing
 * calls it, and it calls `searchGlobalMessages(query, before, chatType, limit)`, which this MinChatApi
 * doesn't have (its `searchGlobal` takes a conversation id and a required type instead of a limit).
 * Listed out of the build.
 */
internal class UnlaunchedChannelRequestCoroutineKinds {
    /**
     * Blank query or chat type becomes null, not an empty filter.
     */
    suspend fun searchMessages(receiver: ApiHolder, primaryText: String, secondaryText: String, firstArg: Long?, thirdArg: Long?) =
        receiver.api.searchGlobalMessages(
            query = primaryText.takeIf { it.isNotBlank() },
            before = firstArg,
            chatType = secondaryText.takeIf { it.isNotBlank() },
            limit = thirdArg
        )
}

package app.chat

internal suspend fun ChatApi.loadPagedSearch(
    conversationId: Long,
    searchQuery: String,
    offset: Int,
    limit: Int,
): Any? =
    getConversationMedia(
        conversationId,
        searchQuery,
        offset,
        limit,
    )

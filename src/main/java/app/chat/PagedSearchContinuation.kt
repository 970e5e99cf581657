/*
 * Fetches one page of conversation media, passing the search query as the type filter along with
 * offset and limit.
 */
package app.chat

import app.auth.MinChatApi as ChatApi

internal suspend fun ChatApi.loadPagedSearch(
    conversationId: Long,
    searchQuery: String,
    offset: Int,
    limit: Int,
): Any? =
    getConversationMedia(
        conversationId,
        type = searchQuery,
        offset = offset,
        limit = limit,
    )

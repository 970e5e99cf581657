package app.chat

import app.locale.StringResolver

/**
 * Every call goes through repo.api. openSaved throws IllegalStateException when the response has
 * no conversation.
 */
class FavoritesOpenLambda(
    private val repo: GroupRepository,
) {
    suspend fun getSavedConversations() = repo.api.getConversations()

    suspend fun getPublicConversations() = repo.api.getRandomChannels()

    // Falls back to the server's message, then to a localized default text.
    suspend fun openSaved() =
        repo.api.getSaved().let { response ->
            response.conversation
                ?: error(
                    response.message
                        ?: StringResolver.translate(StringResolver.current(), "Не удалось открыть избранное"),
                )
        }
}

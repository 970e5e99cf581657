package app.chat

/**
 * The one class of TodoScheduleAction.kt that nothing builds: FetchMessagesAction calls
 * `MessagesRepository.api.fetchMessages(chatId, query, anchorId, cursor)`, a repository and an
 * endpoint of another version (MinChatApi pages messages with getConversationPage and
 * searchMessages, neither taking a cursor). Moved out of TodoScheduleAction.kt with its text
 * unchanged; listed out of the build.
 */
/**
 * Every argument is passed to fetchMessages unchanged, including null anchorId or cursor.
 */
internal class FetchMessagesAction(private val repository: MessagesRepository, private val chatId: Long, private val query: String, private val anchorId: Long?, private val cursor: String?) {
    suspend operator fun invoke(): Any? =
        repository.api.fetchMessages(chatId, query, anchorId, cursor)
}


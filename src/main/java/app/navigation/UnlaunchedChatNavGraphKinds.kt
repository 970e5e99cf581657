package app.navigation

import data.ChatRepository
import f1.w0_2
import j7.b0_2

/*
 * Kind 2 of [ChatNavGraph] (open a conversation by id, then pop the current screen), which nothing in this
 * app builds, moved out of ChatNavGraph.kt, text unchanged: it selects and loads the conversation through a
 * repository of another version (ChatRepository.selectConversation / loadConversation); here the chat
 * route's view model loads the conversation itself. This file stays out of the build
 * (build/excluded-sources.txt).
 */
internal fun unlaunchedChatNavGraphKinds(
    kind: Int,
    target: Any?,
    repository: ChatRepository,
    navController: b0_2,
    isExpandedWidth: Boolean,
    selectedConversationId: w0_2<Long?>,
) {
    when (kind) {
            else -> {
                val conversationId = target as Long
                // Zero or negative ids skip selecting and loading, but a.a_2.e and b0_2.o still
                // run with that id.
                if (conversationId > 0L) {
                    repository.selectConversation(conversationId)
                    repository.loadConversation(conversationId, null)
                }
                a.a_2.e(isExpandedWidth, navController, selectedConversationId, conversationId)
                b0_2.o(navController)
            }
    }
}

package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.conversation.NavTargetStore
import app.util.AppUtils
import com.mirafen.data.remote.dto.ConversationDto

/**
 * The share picker's choice (RouteContent case 0): the picked chat becomes the share's target, the
 * request that opened the picker is done, and the chat opens the way any other does (detail pane on
 * expanded width). The payload stays in [NavTargetStore.pendingPayload] for the opened chat to send.
 */
class ScheduledMessage(
    private val navigator: NavTargetStore,
    private val navController: NavController,
    private val isExpandedWidth: Boolean,
    private val selectedConversationId: MutableState<Any?>,
) : ng.k_2 {
    override fun invoke(picked: Any?): Any? {
        val conversationId = (picked as ConversationDto).id
        navigator.pendingTarget.value = conversationId
        // Dropped before leaving, so the share request doesn't bring the picker back.
        navigator.isActive.value = false
        navController.popBackStack()
        AppUtils.openConversation(isExpandedWidth, navController, selectedConversationId, conversationId)
        return Unit
    }
}

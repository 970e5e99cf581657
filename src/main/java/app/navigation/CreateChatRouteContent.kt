package app.navigation

import app.chat.ui.ChatUiHelpers
import j7.b0_2
import ng.p_2

/**
 * Route content of the four creation routes: kind 0 new_chat (search by name), 1 new_group,
 * 2 new_channel, 3 channel_discovery. [openConversation] (ChatNavGraph kind 1) opens the
 * conversation the screen created, opened or joined; back pops the route.
 */
class CreateChatRouteContent(
    val openConversation: ChatNavGraph,
    val navController: b0_2,
    val kind: Int
) : p_2 {
    override fun invoke(scope: Any?, backStackEntry: Any?, composer: Any?, changed: Any?): Any? {
        val currentComposer = composer as f1.p_2
        // One remembered back action per route, rebuilt only when navController changes.
        currentComposer.a0(-1205327384 + kind)
        val navChanged = currentComposer.h(navController)
        var remembered = currentComposer.P()
        if (navChanged || remembered === f1.l_2.a) {
            remembered = PopAction(navController, kind)
            currentComposer.k0(remembered)
        }
        val onBack = remembered as ng.a_2
        currentComposer.q(false)
        // The route passes no view model, so each screen takes its own ChatViewModel.
        when (kind) {
            0 -> ChatUiHelpers.SearchByNameScreen(openConversation, onBack, null, currentComposer, 0)
            1 -> ChatUiHelpers.CreateGroupScreen(openConversation, onBack, null, currentComposer, 0)
            2 -> ChatUiHelpers.CreateChannelScreen(openConversation, onBack, null, currentComposer, 0)
            else -> ChatUiHelpers.SearchChannelsScreen(openConversation, onBack, null, currentComposer, 0)
        }
        return Unit
    }
}

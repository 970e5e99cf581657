/*
 * Builds a navigation graph and opens conversations, with one class whose behavior is set by a
 * kind fixed at construction. Kind 0 casts its target to a z_2 builder and passes seventeen route
 * strings to cl.e_2.z, each with an argument list and a content object. The chat and
 * conversation_info routes declare a long conversationId argument, which ComposableScreens kind 4
 * reads back with getLong. Kind 0 also builds one kind-1 instance and shares it with the four
 * create-chat routes, so anything invoking it from there must pass a Long id. Kind 1 records that
 * id in the repository, then either updates selectedConversationId and pops the back stack or
 * navigates to chat/<id>.
 */
package app.navigation

import common.SharedLambdas
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.conversation.NavTargetStore as ChatRepository
import f1.w0_2
import j7.b0_2
import j7.z_2

/**
 * Kind 0 builds the nav graph, kind 1 opens a clicked conversation and
 * kind 2 opens a conversation by id and then pops the current screen (nothing builds kind 2; its
 * body is in UnlaunchedChatNavGraphKinds.kt).
 */
class ChatNavGraph : ng.k_2 {
    /**
     * Set only by the constructor and chosen by parameter order: (navController, repository, ...)
     * gives 0, (repository, Boolean, navController, ...) gives 1, and (repository, navController,
     * ...) gives 2. Because the types still line up, reordering arguments at a call site silently
     * changes the kind.
     */
    val kind: Int
    val repository: ChatRepository
    val navController: b0_2
    /**
     * In kind 1 this chooses between in-place selection and pushing a chat route; kind 0 forwards
     * it to the route contents and to the kind-1 instance it builds.
     */
    val isExpandedWidth: Boolean
    /**
     * Kind 1 writes the opened id into its value on expanded width. Kind 0 passes this same
     * instance to the login, Google auth, conversations, share picker, settings, bots and
     * conversation info contents.
     */
    val selectedConversationId: w0_2

    constructor(
        repository: ChatRepository,
        navController: b0_2,
        isExpandedWidth: Boolean,
        selectedConversationId: w0_2
    ) {
        kind = 2
        this.repository = repository
        this.navController = navController
        this.isExpandedWidth = isExpandedWidth
        this.selectedConversationId = selectedConversationId
    }

    constructor(
        repository: ChatRepository,
        isExpandedWidth: Boolean,
        navController: b0_2,
        selectedConversationId: w0_2
    ) {
        kind = 1
        this.repository = repository
        this.isExpandedWidth = isExpandedWidth
        this.navController = navController
        this.selectedConversationId = selectedConversationId
    }

    constructor(
        navController: b0_2,
        repository: ChatRepository,
        isExpandedWidth: Boolean,
        selectedConversationId: w0_2
    ) {
        kind = 0
        this.navController = navController
        this.repository = repository
        this.isExpandedWidth = isExpandedWidth
        this.selectedConversationId = selectedConversationId
    }

    /**
     * Each kind casts target to the type it expects, so a mismatched argument throws
     * ClassCastException: kind 0 needs a z_2 and kind 1 needs a Long. Any other kind reaches the
     * final return Unit here.
     */
    override fun invoke(target: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = target as z_2
                // Login and Google auth use the same RouteContent constructor with last arguments
                // 1 and 2; the share picker calls a different constructor, with repository first.
                val loginContent = RouteContent(navController, repository, isExpandedWidth, selectedConversationId, 1)
                cl.e_2.z(builder, "login", null, null, null, null, null, n1.a_2(556778645, loginContent, true), 254)

                // An argument whose type is left unset falls back to the string type.
                val urlArgumentBuilder = NavArgumentBuilder()
                val stringType: NavType<*> = NavType.StringType
                urlArgumentBuilder.type = stringType
                val configuredUrlType = urlArgumentBuilder.type as NavType<*>?
                val urlType: NavType<*> = configuredUrlType ?: stringType
                val urlArgument: NavArgumentBuilder.() -> Unit = { type = urlType }
                // The name url must match the {url} placeholder in the google_auth route string.
                val urlArguments = a8.b0_2.W(navArgument("url", urlArgument))
                val googleAuthContent = RouteContent(navController, repository, isExpandedWidth, selectedConversationId, 2)
                cl.e_2.z(builder, "google_auth?url={url}", urlArguments, null, null, null, null,
                    n1.a_2(-1966299330, googleAuthContent, true), 252)

                // Kind 5 has no branch of its own in ComposableScreens, so it lands in the else
                // branch that shows BannedScreen.
                val bannedContent = ComposableScreens(navController, 5)
                cl.e_2.z(builder, "banned", null, null, null, null, null, n1.a_2(287992861, bannedContent, true), 254)
                // The conversations and bots routes call two different DetailRouteContent
                // constructors, told apart by argument order; swapping the order switches the
                // constructor.
                val conversationsContent = DetailRouteContent(isExpandedWidth, selectedConversationId, navController)
                cl.e_2.z(builder, "conversations", null, null, null, null, null,
                    n1.a_2(-1752682244, conversationsContent, true), 254)

                // Putting isExpandedWidth second selects the kind-1 constructor. The new chat, new
                // group, new channel and channel discovery contents share this one opener and
                // differ only in their kinds 0 to 3.
                val openConversation = ChatNavGraph(repository, isExpandedWidth, navController, selectedConversationId)
                val newChatContent = CreateChatRouteContent(openConversation, navController, 0)
                cl.e_2.z(builder, "new_chat", null, null, null, null, null, n1.a_2(501609947, newChatContent, true), 254)
                val newGroupContent = CreateChatRouteContent(openConversation, navController, 1)
                cl.e_2.z(builder, "new_group", null, null, null, null, null,
                    n1.a_2(-1539065158, newGroupContent, true), 254)
                val newChannelContent = CreateChatRouteContent(openConversation, navController, 2)
                cl.e_2.z(builder, "new_channel", null, null, null, null, null,
                    n1.a_2(715227033, newChannelContent, true), 254)
                val channelDiscoveryContent = CreateChatRouteContent(openConversation, navController, 3)
                cl.e_2.z(builder, "channel_discovery", null, null, null, null, null,
                    n1.a_2(-1325448072, channelDiscoveryContent, true), 254)

                // ComposableScreens kinds map to screens: 0 invites, 1 privacy, 2 chat
                // preferences, 3 emoji packs, 4 chat thread, 5 banned. Each route's kind must
                // match its screen.
                val invitesContent = ComposableScreens(navController, 0)
                cl.e_2.z(builder, "invites", null, null, null, null, null, n1.a_2(928844119, invitesContent, true), 254)
                val sharePickerContent = RouteContent(repository, navController, isExpandedWidth, selectedConversationId)
                cl.e_2.z(builder, "share_picker", null, null, null, null, null,
                    n1.a_2(-1111830986, sharePickerContent, true), 254)
                // The settings and conversation info routes share ListRouteContent with kinds 0
                // and 1.
                val settingsContent = ListRouteContent(navController, selectedConversationId, 0)
                cl.e_2.z(builder, "settings", null, null, null, null, null,
                    n1.a_2(-1935881014, settingsContent, true), 254)
                val privacyContent = ComposableScreens(navController, 1)
                cl.e_2.z(builder, "privacy", null, null, null, null, null, n1.a_2(318411177, privacyContent, true), 254)
                val botsContent = DetailRouteContent(navController, isExpandedWidth, selectedConversationId)
                cl.e_2.z(builder, "bots", null, null, null, null, null, n1.a_2(-1722263928, botsContent, true), 254)
                val chatPrefsContent = ComposableScreens(navController, 2)
                cl.e_2.z(builder, "chat_prefs", null, null, null, null, null,
                    n1.a_2(532028263, chatPrefsContent, true), 254)
                val emojiPacksContent = ComposableScreens(navController, 3)
                cl.e_2.z(builder, "emoji_packs", null, null, null, null, null,
                    n1.a_2(-1508646842, emojiPacksContent, true), 254)

                // Conversation ids are long arguments, still falling back to the string type when unset.
                val longArgumentBuilder = NavArgumentBuilder()
                // Since the type is set to LongType on the line above, configuredChatType is
                // LongType and the string fallback is not reached. ComposableScreens kind 4 reads
                // this argument with getLong, so the two must stay in step.
                longArgumentBuilder.type = NavType.LongType
                val longType: NavType<*> = NavType.LongType
                val configuredChatType = longArgumentBuilder.type as NavType<*>?
                val chatType: NavType<*> = configuredChatType ?: stringType
                val chatArgument: NavArgumentBuilder.() -> Unit = { type = chatType }
                val chatArguments = a8.b0_2.W(navArgument("conversationId", chatArgument))
                // Enter and pop-enter share lambda kind 28, and exit and pop-exit share kind 29,
                // so moving forward to the chat route and back from it use the same pair. Only
                // this route passes transition lambdas.
                val chatEnter = SharedLambdas(28)
                val chatExit = SharedLambdas(29)
                val chatPopEnter = SharedLambdas(28)
                val chatPopExit = SharedLambdas(29)
                val chatContent = ComposableScreens(navController, 4)
                cl.e_2.z(builder, "chat/{conversationId}", chatArguments, chatEnter, chatExit, chatPopEnter, chatPopExit,
                    n1.a_2(745645349, chatContent, true), 132)

                // conversation_info declares the same long conversationId argument with its own
                // builder, reusing the LongType value read earlier.
                val infoArgumentBuilder = NavArgumentBuilder()
                infoArgumentBuilder.type = longType
                val configuredInfoType = infoArgumentBuilder.type as NavType<*>?
                val infoType: NavType<*> = configuredInfoType ?: stringType
                val infoArgument: NavArgumentBuilder.() -> Unit = { type = infoType }
                val infoArguments = a8.b0_2.W(navArgument("conversationId", infoArgument))
                val conversationInfoContent = ListRouteContent(navController, selectedConversationId, 1)
                cl.e_2.z(builder, "conversation_info/{conversationId}", infoArguments, null, null, null, null,
                    n1.a_2(-1295029756, conversationInfoContent, true), 252)
            }
            1 -> {
                // Kind 1 expects a Long. For id 42 on compact width it navigates to chat/42, which
                // fills the {conversationId} placeholder of the chat route registered by kind 0.
                val conversationId = target as Long
                // This runs before either branch, so the repository gets the id whatever the
                // width.
                repository.selectConversation(conversationId)
                // Expanded width shows the conversation through selectedConversationId and calls
                // popBackStack instead of pushing a chat route; compact width navigates to the id with
                // the "chat/" prefix.
                if (isExpandedWidth) {
                    // For id 42 on expanded width, selectedConversationId.value becomes 42 and
                    // then popBackStack is called once.
                    selectedConversationId.value = conversationId
                    navController.popBackStack()
                } else {
                    // The options come from SharedLambdas kind 22, cast to a NavOptionsBuilder
                    // extension lambda.
                    navController.navigate("chat/" + conversationId, SharedLambdas(22) as NavOptionsBuilder.() -> Unit)
                }
                return Unit
            }
        }
        return Unit
    }
}

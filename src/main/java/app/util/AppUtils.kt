package app.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.conversation.NavTargetStore
import app.navigation.NavigationLambdas
import app.settings.actions.AuthWebViewClient

/**
 * The navigation helpers the route bodies and their actions call: opening a conversation (in the
 * detail pane on expanded width, as chat/<id> otherwise), leaving the sign-in screens once logged in,
 * the login route's screen, and the client line of a signed-in device.
 */
object AppUtils {
    /** The same steps as ConversationOpenJob kind 0 takes for a conversation to open. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun openConversation(isExpandedWidth: Boolean, navController: NavController, selectedConversationId: MutableState<Any?>, conversationId: Long) {
        if (isExpandedWidth) {
            selectedConversationId.value = conversationId
            navController.navigate("conversations", NavigationLambdas(0) as NavOptionsBuilder.() -> Unit)
        } else {
            navController.navigate("chat/$conversationId", NavigationLambdas(1) as NavOptionsBuilder.() -> Unit)
        }
    }

    /**
     * Signed in (login or Google): the conversation list replaces the sign-in screens, then a
     * conversation held for opening (a notification or link that came before login) opens.
     */
    @JvmStatic
    fun handlePendingNavigation(store: NavTargetStore, navController: NavController, isExpandedWidth: Boolean, selectedConversationId: MutableState<Any?>) {
        navController.navigate("conversations") {
            popUpTo("login") { inclusive = true }
        }
        val pending = store.userIdState.value
        if (pending != null && pending > 0L) {
            openConversation(isExpandedWidth, navController, selectedConversationId, pending)
            store.userIdState.value = null
        }
    }

    /**
     * The login route's screen: app.auth2's LoginScreen, given the composer the route body runs in.
     * The route passes no view model (null), so the screen takes its own.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun LoginScreen(onLoggedIn: ng.a_2, onGoogleSignIn: ng.k_2, viewModel: Any?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            // "Войти через Google" takes the web path: the route's callback opens google_auth?url= at
            // the server's sign-in page; the native token path has no Google service here.
            app.auth2.LoginScreen({ onLoggedIn() }, { onGoogleSignIn(AuthWebViewClient.START_URL) })
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    /**
     * A device's client line (active sessions, a login to approve): the client and its version, then
     * the platform after the separator the location line uses; "" when all three are missing.
     */
    @JvmStatic
    fun formatPlatformLabel(client: String?, appVersion: String?, platform: String?): String {
        val app = listOfNotNull(client, appVersion).filter { it.isNotBlank() }.joinToString(" ")
        return listOfNotNull(app.ifBlank { null }, platform?.ifBlank { null }).joinToString(" \u00b7 ")
    }
}

package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.navigation.ChatNavGraph
import app.chat.ui3.MediaSideEffectCoroutine
import app.navigation.ConversationOpenJob
import app.ui.ChatEventHandler
import com.mirafen.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

/**
 * The root's NavHost (ScreenContentLambda 7): the routes ChatNavGraph kind 0 registers, started at
 * the activity's start route; auth results (logout, ban) navigate through ChatEventHandler kind 8,
 * a conversation to open (notification, link) through ConversationOpenJob kind 0 and a share through
 * MediaSideEffectCoroutine mode 1 once signed in.
 */
object AppNavigation {
    @JvmStatic
    fun NavHost(
        loggedIn: Boolean,
        navState: Flow<*>,
        startRoute: String,
        modifier: Modifier?,
        navController: NavHostController?,
        composer: f1.p_2,
        changed: Int,
    ) {
        val content: @Composable () -> Unit = {
            Host(loggedIn, navState, startRoute, modifier ?: Modifier, navController ?: rememberNavController())
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    @Composable
    private fun Host(loggedIn: Boolean, navState: Flow<*>, startRoute: String, modifier: Modifier, navController: NavHostController) {
        // The routes call NavTargetStore their repository / AuthStateHolder: one singleton.
        val navTarget = (LocalContext.current as MainActivity).navTargetStore
        // Material's expanded width class: a chat opens in the detail pane instead of chat/<id>.
        val isExpandedWidth = LocalConfiguration.current.screenWidthDp >= 840
        val selectedConversationId = rememberSaveable { mutableStateOf<Any?>(null) }
        // ConversationOpenJob takes its source as a MutableState: held here, fed from the store.
        val openTarget = remember { mutableStateOf(navTarget.userIdState.value) }
        LaunchedEffect(navTarget) {
            navTarget.userIdState.collect { openTarget.value = it }
        }

        LaunchedEffect(navController, navState) {
            // The session's end is emitted on the network's threads; the NavController is the main
            // thread's, whatever the composition's effect dispatcher.
            withContext(Dispatchers.Main.immediate) { navState.collect(ChatEventHandler(8, navController)) }
        }
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(
            openTarget.value, loggedIn, isExpandedWidth,
            block = ConversationOpenJob(loggedIn, navController, isExpandedWidth, navTarget, openTarget, selectedConversationId, null)
                as suspend CoroutineScope.() -> Unit
        )

        // A share from another app opens the share picker once signed in (MediaSideEffectCoroutine mode 1).
        val shareRequested = remember { mutableStateOf(navTarget.shareRequested.value) }
        LaunchedEffect(navTarget) {
            navTarget.shareRequested.collect { shareRequested.value = it }
        }
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(
            shareRequested.value, loggedIn,
            block = MediaSideEffectCoroutine(loggedIn, navController, shareRequested, null, 1) as suspend CoroutineScope.() -> Unit
        )

        // NavHost rebuilds its graph when the builder changes, so the builder is kept per width.
        val graph = remember(navController, navTarget, isExpandedWidth) {
            ChatNavGraph(navController, navTarget, isExpandedWidth, selectedConversationId)
        }
        @Suppress("UNCHECKED_CAST")
        androidx.navigation.compose.NavHost(navController, startRoute, modifier, builder = graph as NavGraphBuilder.() -> Unit)
    }
}

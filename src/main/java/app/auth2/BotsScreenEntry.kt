package app.auth2

import app.auth2.getDeleteIcon as signInDeleteIcon
import app.auth2.getPhoneIcon as signInPhoneIcon
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.lifecycle.viewmodel.compose.viewModel
import app.chat4.ManageContent
import app.settings.BotConfirmDialog
import app.settings.BotScreenLambdas
import app.settings.BotsViewModel
import app.settings.SettingsCallbackAction

/**
 * The bots route's screen under the name the route body calls (DetailRouteContent): the bots list
 * and form, given the composer the route body runs in. A null view model lets the screen take its
 * own. Beside the sign-in screen's AuthScreenKt.kt, whose functions compile into AuthScreenKtKt.
 */
object AuthScreenKt {
    // Java finds this object under the name first: ChatActionLambda2 reaches the sign-in file's
    // icons and its share icon's cache through it.
    @JvmStatic fun getDeleteIcon(): androidx.compose.ui.graphics.vector.ImageVector = signInDeleteIcon()
    @JvmStatic fun getPhoneIcon(): androidx.compose.ui.graphics.vector.ImageVector = signInPhoneIcon()
    @JvmField var cachedIconSlotF: androidx.compose.ui.graphics.vector.ImageVector? = null

    @JvmStatic
    fun AuthScreen(onBack: ng.a_2, onOpenChat: ng.k_2, viewModel: BotsViewModel?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            if (viewModel != null) {
                BotsScreen({ onBack() }, { id -> onOpenChat(id) }, viewModel)
            } else {
                BotsScreen({ onBack() }, { id -> onOpenChat(id) })
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

/**
 * "Мои боты": the body is ManageContent kind 2 (the token shown once, the create form, my bots);
 * a new token and a deletion each ask first; their cancels are SettingsCallbackAction's (0 and 2 the
 * token's, the others the deletion's).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BotsScreen(onBack: () -> Unit, onOpenChat: (Long) -> Unit, viewModel: BotsViewModel = hiltViewModel()) {
    val uiState = viewModel.botsState.collectAsState()
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val focusManager = LocalFocusManager.current
    val body = remember(context, uiState, clipboard, viewModel, focusManager, onOpenChat) {
        ManageContent(context, uiState, clipboard, viewModel, focusManager, onOpenChat)
    }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { BotScreenLambdas.myBotsTitleLambda.invoke(currentComposer, 0) },
                navigationIcon = {
                    IconButton(onClick = onBack) { BotScreenLambdas.backButtonLambda.invoke(currentComposer, 0) }
                },
            )
        },
    ) { padding ->
        body.invoke(padding, f1.p_2.wrap(currentComposer), 0)
    }

    val state = uiState.value
    state.confirmToken?.let { bot ->
        AlertDialog(
            onDismissRequest = remember(viewModel) { SettingsCallbackAction(viewModel, 0) }.let { { it() } },
            confirmButton = {
                TextButton(onClick = viewModel::regenerate) { BotScreenLambdas.botDateLambda.invoke(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton(onClick = remember(viewModel) { SettingsCallbackAction(viewModel, 2) }.let { { it() } }) {
                    BotScreenLambdas.botYearLambda.invoke(this, currentComposer, 0)
                }
            },
            title = { BotScreenLambdas.botPushLambda.invoke(currentComposer, 0) },
            text = { n1.f_2.c(-1528930337, BotConfirmDialog(bot, 0), f1.p_2.wrap(currentComposer)).invoke(currentComposer, 0) },
        )
    }
    state.confirmDelete?.let { bot ->
        AlertDialog(
            onDismissRequest = remember(viewModel) { SettingsCallbackAction(viewModel, 1) }.let { { it() } },
            confirmButton = {
                TextButton(onClick = viewModel::delete) { BotScreenLambdas.botHelpLambda.invoke(this, currentComposer, 0) }
            },
            dismissButton = {
                TextButton(onClick = remember(viewModel) { SettingsCallbackAction(viewModel, 3) }.let { { it() } }) {
                    BotScreenLambdas.botDeviceLambda.invoke(this, currentComposer, 0)
                }
            },
            title = { BotScreenLambdas.botFinishLambda.invoke(currentComposer, 0) },
            text = { n1.f_2.c(1873530014, BotConfirmDialog(bot, 1), f1.p_2.wrap(currentComposer)).invoke(currentComposer, 0) },
        )
    }
}

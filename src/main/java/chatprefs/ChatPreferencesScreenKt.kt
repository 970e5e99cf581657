package chatprefs

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat.ui2.ChatScreenContent2
import app.locale.StringResolver.LocalLanguage
import app.locale.StringResources.localized
import app.settings.ChatPrefsViewModel
import app.settings.EmojiCardsLambda

/**
 * The chat preferences route's screen under the name the route body calls, given the composer the
 * route body runs in. A null view model lets the screen take its own.
 */
object ChatPreferencesScreenKt {
    @JvmStatic
    fun ChatPreferencesScreen(onBack: ng.a_2, viewModel: ChatPrefsViewModel?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            if (viewModel != null) {
                ChatPrefsScreen({ onBack() }, viewModel)
            } else {
                ChatPrefsScreen({ onBack() })
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

/**
 * «Чаты»: the quick reactions and the message reminders (ChatScreenContent2 variant 6), with the
 * emoji picker sheet that adds a quick reaction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatPrefsScreen(onBack: () -> Unit, viewModel: ChatPrefsViewModel = hiltViewModel()) {
    val state = viewModel.uiStateFlow.collectAsState()
    val catalog = viewModel.emojiFlow.collectAsState()
    val language = LocalLanguage.current
    val body = remember(viewModel, state, language) { ChatScreenContent2(viewModel, state, language, 6) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(localized("Чаты")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = localized("Назад"))
                    }
                },
            )
        },
    ) { padding -> body(padding) }
    if (state.value.pickerOpen) {
        ModalBottomSheet(onDismissRequest = { viewModel.setPickerOpen(false) }) {
            EmojiCardsLambda(viewModel, catalog, 1)
        }
    }
}

package emoji

import androidx.hilt.navigation.compose.hiltViewModel
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.emoji.ActionButtonLabel
import app.emoji.EmailChangeViewModel
import app.emoji.EmojiComposables
import app.emoji.EmojiSetAction
import app.emoji.emojiCard
import app.locale.StringResources
import coil3.compose.AsyncImage
import com.mirafen.data.remote.dto.EmojiSetDto
import kotlinx.coroutines.launch

/**
 * The emoji_packs route's screen under the name the route body calls, given the composer the
 * route body runs in. A null view model lets the screen take its own.
 */
object EmojiPackScreenKt {
    @JvmStatic
    fun EmojiPackScreen(onBack: ng.a_2, viewModel: EmailChangeViewModel?, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            if (viewModel != null) {
                EmojiPacksScreen({ onBack() }, viewModel)
            } else {
                EmojiPacksScreen({ onBack() })
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

/** My sets, the sets I installed, the others I could add, and my recent emoji; the create form on top. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmojiPacksScreen(onBack: () -> Unit, viewModel: EmailChangeViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { EmojiComposables.emojiSetsTitleLambda(f1.p_2.wrap(currentComposer), 0) },
                navigationIcon = {
                    IconButton(onClick = onBack) { EmojiComposables.backLambda(f1.p_2.wrap(currentComposer), 0) }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Text(
                StringResources.translate("До 10 своих наборов, 50 смайлов, 30 чужих установленных."),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // The create form: the view model keeps the title as email and the slug as code.
            OutlinedTextField(
                value = state.email,
                onValueChange = viewModel::onTitleChange,
                modifier = Modifier.fillMaxWidth(),
                label = { EmojiComposables.setNameLambda(f1.p_2.wrap(currentComposer), 0) },
                singleLine = true,
            )
            OutlinedTextField(
                value = state.code,
                onValueChange = viewModel::onSlugChange,
                modifier = Modifier.fillMaxWidth(),
                label = { EmojiComposables.slugLambda(f1.p_2.wrap(currentComposer), 0) },
                singleLine = true,
            )
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            Button(onClick = viewModel::createSet, enabled = !state.creating) {
                ActionButtonLabel.createSetButton(this)
            }

            if (state.loading && state.sets.isEmpty()) {
                Text(StringResources.translate("Загрузка…"), color = MaterialTheme.colorScheme.onSurfaceVariant)
            } else if (state.sets.isEmpty()) {
                Text(StringResources.translate("Пока нет наборов"), color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            state.mySets.forEach { set -> EmojiSetItem(set, true, viewModel) }
            state.installedSets.forEach { set -> EmojiSetItem(set, false, viewModel) }
            state.discoverSets.forEach { set -> EmojiSetItem(set, false, viewModel) }

            if (state.recent.isNotEmpty()) {
                Text(StringResources.translate("Недавние"), style = MaterialTheme.typography.titleSmall)
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    state.recent.forEach { emoji ->
                        if (emoji.imageUrl != null) {
                            AsyncImage(model = emoji.imageUrl, contentDescription = emoji.shortcode, modifier = Modifier.size(28.dp))
                        } else {
                            Text(emoji.unicode ?: emoji.shortcode ?: "")
                        }
                    }
                }
            }
        }
    }
}

/** One set's card with its handlers; the card's fields live as long as the set stays listed. */
@Composable
private fun EmojiSetItem(set: EmojiSetDto, mine: Boolean, viewModel: EmailChangeViewModel) {
    val clipboard = LocalClipboardManager.current
    val titleState = remember(set.id) { mutableStateOf(set.title ?: "") }
    val shortcodeState = remember(set.id) { mutableStateOf("") }
    val complaintOpenState = remember(set.id) { mutableStateOf(false) }
    val complaintTextState = remember(set.id) { mutableStateOf("") }
    val pickedImageState = remember(set.id) { mutableStateOf<Uri?>(null) }
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        pickedImageState.value = uri
    }
    Card(modifier = Modifier.fillMaxWidth()) {
        emojiCard(
            emojiSet = set,
            mutable = mine,
            titleState = titleState,
            onRename = EmojiSetAction(viewModel, set, 0),
            onComplaint = EmojiSetAction(viewModel, set, 2),
            shortcodeState = shortcodeState,
            onRemoveEmoji = { emoji -> EmojiSetAction(viewModel, set, 1).invoke(emoji.emojiId) },
            onCopyLink = {
                viewModel.setLink(set)?.let { link ->
                    clipboard.setText(AnnotatedString(link))
                    viewModel.toastStore.showSuccess(StringResources.translate("Ссылка скопирована"))
                }
            },
            onDeleteSet = { viewModel.viewModelScope.launch { viewModel.deleteEmojiSet(set) } },
            onUninstall = { viewModel.viewModelScope.launch { viewModel.uninstallEmojiSet(set) } },
            complaintOpenState = complaintOpenState,
            complaintTextState = complaintTextState,
            imagePicker = imagePicker,
            onUpload = { uri, shortcode -> viewModel.viewModelScope.launch { viewModel.uploadEmoji(set.id, shortcode, uri) } },
            pickedImageState = pickedImageState,
        )
        // Someone else's set that I have not installed yet can be added to my picker.
        if (!mine && !set.installed) {
            TextButton(
                onClick = { viewModel.viewModelScope.launch { viewModel.installEmojiSet(set) } },
                modifier = Modifier.padding(horizontal = 12.dp),
            ) {
                Text(StringResources.translate("Добавить набор"))
            }
        }
    }
}

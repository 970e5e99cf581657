/*
 * Holds the chat settings state in a MutableStateFlow and exposes a read-only view of it through
 * uiStateFlow. At construction the quick emoji list is filled from the emoji store's current
 * snapshot, and a coroutine built from MultiStateCoroutine is launched. saveQuick updates the
 * state before any work runs: it shows the new list with saving set, then launches a coroutine
 * that gets both the new and the previous list. add decides whether a picked card reaches
 * saveQuick. Reminders start empty with remindersLoading true.
 */
package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.ApiHolder
import app.chat.coroutines.MultiActionSuspendLambda
import app.chat.ui.MultiStateCoroutine
import app.chat2.ToastController
import app.conversation.NavTargetStore as AuthStateHolder
import app.emoji.sync.EmojiCatalogStore
import com.mirafen.data.remote.dto.EmojiCardDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Секция «Чаты»: свой набор быстрых эмодзи. */
class ChatPrefsViewModel(
    val account: ApiHolder,
    val emojiStore: EmojiCatalogStore,
    val navTargetStore: AuthStateHolder,
    val toastStore: ToastController,
) : ViewModel() {

    val uiState = MutableStateFlow(
        ChatPrefsUiState(
            quick = emptyList(),
            pickerOpen = false,
            saving = false,
            reminders = emptyList(),
            remindersLoading = true,
        )
    )
    val uiStateFlow: StateFlow<ChatPrefsUiState> = uiState.asStateFlow()

    val emojiFlow = emojiStore.state

    init {
        val st = emojiFlow.value
        // Reads emojiFlow.value once, so later store changes do not reach quick from here.
        uiState.update { it.copy(quick = EmojiCatalogStore.resolveQuick(st.sets, st.recent, st.quick)) }
        viewModelScope.launch(block = MultiStateCoroutine(this, null, 23) as suspend CoroutineScope.() -> Unit)
    }

    fun setPickerOpen(open: Boolean) = uiState.update { it.copy(pickerOpen = open) }

    /** Пустой список — сброс к дефолту. */
    fun saveQuick(list: List<EmojiCardDto>) {
        // Captured before the update so the launched block still has the list the user saw before
        // this change.
        val prev = uiState.value.quick
        val st = emojiFlow.value
        // An empty list shows the fallback from resolveQuick with an empty quick argument. The
        // launched block still receives the original, possibly empty, list.
        uiState.update {
            it.copy(
                quick = list.takeIf { l -> l.isNotEmpty() }
                    ?: EmojiCatalogStore.resolveQuick(st.sets, st.recent, emptyList()),
                saving = true,
            )
        }
        viewModelScope.launch(block = MultiActionSuspendLambda(this, list, prev, null, 18) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Adds a picked emoji to the quick list (the picker's bound reference names this method). A
     * repeat only closes the picker; a ninth is refused with a message.
     */
    fun add(card: EmojiCardDto) {
        val current = uiState.value.quick
        // Matching is by emojiId. If the card is already present, nothing is saved. With 8
        // distinct cards and a new id, the size check shows a toast and saves nothing.
        if (current.none { it.emojiId == card.emojiId }) {
            if (current.size >= 8) {
                toastStore.showError(app.locale.StringResources.t("Не больше 8 быстрых реакций"))
            } else {
                saveQuick(current + card)
            }
        }
        // Runs on every path, including the duplicate and the limit case.
        setPickerOpen(false)
    }
}

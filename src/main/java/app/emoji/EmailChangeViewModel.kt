package app.emoji

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthUrls
import app.chat.MessageUploader
import app.chat2.ToastController
import app.emoji.sync.EmojiCatalogStore
import app.emoji.sync.UserSession
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import com.mirafen.data.remote.dto.CreateEmojiSetRequest
import com.mirafen.data.remote.dto.EmojiSetDto
import com.mirafen.data.remote.dto.RenameEmojiSetRequest
import com.mirafen.data.remote.dto.ReportEmojiSetRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The emoji packs screen (route "emoji_packs"), despite its name: my sets, installed and other
 * sets, creating a set, filling it, and installing or reporting other people's sets. Every
 * successful change reloads the lists, which also refreshes the stored catalog the chat's picker
 * reads.
 */
class EmailChangeViewModel(
    internal val messageUploader: MessageUploader,
    internal val emojiCatalogStore: EmojiCatalogStore,
    private val userSession: UserSession,
    internal val toastStore: ToastController,
) : ViewModel() {
    /** Written directly by the create form's handlers; the screen reads uiState. */
    val state = MutableStateFlow(EmojiPacksUiState(userId = userSession.getUserId(), loading = true))
    val uiState: StateFlow<EmojiPacksUiState> = state.asStateFlow()

    private var loadJob: Job? = null

    init {
        refresh()
    }

    /** Loads the sets and my recent emoji, and stores both for the picker. */
    fun refresh() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            state.update { it.copy(loading = true, error = null, userId = userSession.getUserId()) }
            val sets = ErrorMapper.safeCall { messageUploader.api.getEmojiSets() }
            val recent = ErrorMapper.safeCall { messageUploader.api.getRecentEmojis() }
            // The catalog is saved only when both lists loaded, so a failure never empties it.
            if (sets is ApiSuccess && recent is ApiSuccess) {
                emojiCatalogStore.saveCatalog(sets.data, recent.data)
                state.update { it.copy(loading = false, sets = sets.data, recent = recent.data) }
            } else {
                val error = (sets as? ApiError)?.message ?: (recent as? ApiError)?.message
                state.update { it.copy(loading = false, error = error) }
            }
        }
    }

    fun onTitleChange(title: String) {
        state.update { it.copy(email = title, error = null) }
    }

    fun onSlugChange(slug: String) {
        state.update { it.copy(code = slug, error = null) }
    }

    /** "Создать набор": a title is required, the slug may stay empty. */
    fun createSet() {
        val form = state.value
        if (form.creating) return
        val title = form.email.trim()
        if (title.isEmpty()) {
            state.update { it.copy(error = StringResources.translate("Укажите название")) }
            return
        }
        val slug = form.code.trim().takeIf { it.isNotEmpty() }
        state.update { it.copy(creating = true, error = null) }
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { messageUploader.api.createEmojiSet(CreateEmojiSetRequest(title, slug)) }) {
                is ApiSuccess -> {
                    state.update { it.copy(creating = false, email = "", code = "") }
                    refresh()
                }
                // The server refuses an 11th own set; its message says so.
                is ApiError -> state.update { it.copy(creating = false, error = result.message) }
            }
        }
    }

    /** Renames my set; the title is trimmed and kept to 64 characters. */
    suspend fun renameEmojiSet(emojiSet: EmojiSetDto, title: String) {
        val result = ErrorMapper.safeCall {
            messageUploader.api.renameEmojiSet(emojiSet.id, RenameEmojiSetRequest(title.trim().take(64)))
        }
        afterChange(result)
    }

    /** Adds one emoji to my set: a shortcode and a picked image. */
    suspend fun uploadEmoji(setId: Long, shortcode: String, uri: Uri?) {
        val code = shortcode.trim()
        // The card passes its fields unchecked; nothing is sent without both.
        if (uri == null || code.isEmpty()) {
            toastStore.showError(StringResources.translate("Укажите shortcode и картинку"))
            return
        }
        when (val result = messageUploader.uploadEmoji(setId, code, uri)) {
            is ApiSuccess -> refresh()
            // The server refuses a 51st emoji; its message says so.
            is ApiError -> toastStore.showError(result.message)
        }
    }

    suspend fun removeEmoji(setId: Long, emojiId: Long) {
        afterChange(ErrorMapper.safeCall { messageUploader.api.deleteEmoji(setId, emojiId) })
    }

    suspend fun deleteEmojiSet(emojiSet: EmojiSetDto) {
        afterChange(ErrorMapper.safeCall { messageUploader.api.deleteEmojiSet(emojiSet.id) })
    }

    /** Adds someone else's set to my picker; an empty set can't be added. */
    suspend fun installEmojiSet(emojiSet: EmojiSetDto) {
        if (emojiSet.emojiCount < 1) {
            toastStore.showError(StringResources.translate("Пустой набор нельзя добавить"))
            return
        }
        val result = ErrorMapper.safeCall { messageUploader.api.installEmojiSet(emojiSet.id) }
        if (result is ApiSuccess) toastStore.showSuccess(StringResources.translate("Набор добавлен"))
        afterChange(result)
    }

    /** Removes a set from my picker; my own and system sets stay. */
    suspend fun uninstallEmojiSet(emojiSet: EmojiSetDto) {
        if (emojiSet.isSystem || state.value.isMine(emojiSet)) {
            toastStore.showError(StringResources.translate("Нельзя убрать свой или системный набор"))
            return
        }
        afterChange(ErrorMapper.safeCall { messageUploader.api.uninstallEmojiSet(emojiSet.id) })
    }

    /** "Жалоба": always sent with reason "other" and the user's text as the comment. */
    suspend fun reportEmojiSet(emojiSet: EmojiSetDto, comment: String) {
        when (val result = ErrorMapper.safeCall {
            messageUploader.api.reportEmojiSet(emojiSet.id, ReportEmojiSetRequest("other", comment.trim()))
        }) {
            is ApiSuccess -> toastStore.showSuccess(StringResources.translate("Жалоба отправлена"))
            is ApiError -> toastStore.showError(result.message)
        }
    }

    /** The set's public link, /e/<slug>, or null for a set without a slug. */
    fun setLink(emojiSet: EmojiSetDto): String? {
        val slug = emojiSet.slug?.takeIf { it.isNotBlank() } ?: return null
        return AuthUrls.baseUrl.newBuilder().addPathSegment("e").addPathSegment(slug).build().toString()
    }

    // A success reloads the lists; a failure shows the server's message and changes nothing.
    private fun afterChange(result: ApiResult<*>) {
        when (result) {
            is ApiSuccess -> refresh()
            is ApiError -> toastStore.showError(result.message)
        }
    }
}

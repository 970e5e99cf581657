package app.settings

import androidx.lifecycle.viewModelScope
import app.chat.ui4.SuspendTask
import app.locale.StringResolver
import com.mirafen.data.remote.dto.BotDto
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * api and toastStore are internal so BotCreateLambda can call them.
 */
class BotsViewModel(
    internal val api: app.auth.MinChatApi,
    private val conversations: app.chat.GroupRepository,
    internal val toastStore: app.chat2.ToastController
) : androidx.lifecycle.ViewModel() {
    /**
     * Internal so BotCreateLambda can update the list and token directly.
     */
    internal val _botsState = kotlinx.coroutines.flow.MutableStateFlow(
        BotsUiState(
            loading = true,
            bots = emptyList(),
            name = "",
            username = "",
            usernameOk = null,
            usernameHint = null,
            creating = false,
            token = null,
            tokenFor = null,
            confirmToken = null,
            confirmDelete = null
        )
    )
    val botsState: kotlinx.coroutines.flow.StateFlow<BotsUiState> = _botsState.asStateFlow()
    private var checkJob: kotlinx.coroutines.Job? = null

    init {
        viewModelScope.launch { loadBots() }
    }

    /**
     * Passing null clears the pending delete confirmation.
     */
    /** Loads my bots; a failure ends loading with the list as it was and shows the error. */
    private suspend fun loadBots() {
        when (val result = app.error.ErrorMapper.safeCall { api.getBots() }) {
            is app.error.ApiSuccess -> _botsState.update { it.copy(loading = false, bots = result.data.bots) }
            is app.error.ApiError -> {
                _botsState.update { it.copy(loading = false) }
                toastStore.showError(result.message)
            }
        }
    }

    /** The new bot's name field; at most 64 characters. */
    fun onName(name: String) {
        _botsState.update { it.copy(name = name.take(64)) }
    }

    /**
     * The username field: at most 32 characters, checked here (5 to 32 latin letters, digits and _,
     * a letter first, ending in "bot"), then for availability after a pause. Each change cancels
     * the check of the text before it.
     */
    fun onUsername(value: String) {
        val username = value.take(32)
        _botsState.update { it.copy(username = username, usernameOk = null, usernameHint = null) }
        checkJob?.cancel()
        val normalized = UsernameUtils.normalizeUsername(username)
        if (normalized.isEmpty()) return
        val rule = when {
            !UsernameUtils.USERNAME_PATTERN.matches(normalized) ->
                "5\u201332 \u0441\u0438\u043c\u0432\u043e\u043b\u0430: \u043b\u0430\u0442\u0438\u043d\u0438\u0446\u0430, \u0446\u0438\u0444\u0440\u044b \u0438 _, \u043d\u0430\u0447\u0438\u043d\u0430\u0435\u0442\u0441\u044f \u0441 \u0431\u0443\u043a\u0432\u044b, \u0437\u0430\u043a\u0430\u043d\u0447\u0438\u0432\u0430\u0435\u0442\u0441\u044f \u043d\u0430 bot."
            !normalized.endsWith("bot") ->
                "\u0418\u043c\u044f \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f \u0431\u043e\u0442\u0430 \u0434\u043e\u043b\u0436\u043d\u043e \u0437\u0430\u043a\u0430\u043d\u0447\u0438\u0432\u0430\u0442\u044c\u0441\u044f \u043d\u0430 \u00abbot\u00bb."
            else -> null
        }
        if (rule != null) {
            _botsState.update {
                it.copy(usernameOk = false, usernameHint = StringResolver.translate(StringResolver.currentLanguage(), rule))
            }
            return
        }
        checkJob = viewModelScope.launch(block = SuspendTask(this, normalized, 13))
    }

    /** "Создать бота": SuspendTask 12 sends the form and shows the new token once. */
    fun create() {
        val form = _botsState.value
        if (form.creating) return
        _botsState.update { it.copy(creating = true) }
        viewModelScope.launch(block = SuspendTask(this, form, 12))
    }

    /** Hides the token shown once after creating a bot or issuing a new token. */
    fun hideToken() {
        _botsState.update { it.copy(token = null, tokenFor = null) }
    }

    /** Issues a new token for the bot awaiting confirmation; the old one stops working. */
    fun regenerate() {
        val bot = _botsState.value.confirmToken ?: return
        // Cleared before the launch, so a second tap does not issue a second token.
        _botsState.update { it.copy(confirmToken = null) }
        viewModelScope.launch(block = BotCreateLambda(this, bot, 1))
    }

    /** Deletes the bot awaiting confirmation. */
    fun delete() {
        val bot = _botsState.value.confirmDelete ?: return
        _botsState.update { it.copy(confirmDelete = null) }
        viewModelScope.launch(block = BotCreateLambda(this, bot, 0))
    }

    fun setConfirmDelete(bot: BotDto?) {
        _botsState.update { it.copy(confirmDelete = bot) }
    }

    /**
     * Passing null clears the pending token confirmation.
     */
    fun setConfirmToken(bot: BotDto?) {
        _botsState.update { it.copy(confirmToken = bot) }
    }
}

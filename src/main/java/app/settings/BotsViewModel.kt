package app.settings

import androidx.lifecycle.viewModelScope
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

package app.invite.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.UpdateRepository
import app.chat.apiCallCoroutine
import app.chat.deleteInviteCoroutine
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import com.mirafen.data.remote.dto.InvitesResponse
import com.mirafen.data.remote.dto.PersonalInviteResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The invites screen (route "invites"), despite its name: my registration codes with their limit,
 * the create form, revoking, and the personal code with its link.
 */
class PhoneViewModel(val repository: UpdateRepository) : ViewModel() {
    /**
     * Written directly by the form's field handlers (ChatActionDispatcher); the screen reads
     * uiState.
     */
    val state = MutableStateFlow(
        InvitesUiState(
            invites = emptyList(),
            personal = null,
            personalUrl = null,
            maxActive = DEFAULT_MAX_ACTIVE,
            loading = true,
            creating = false,
            rotating = false,
            error = null,
            maxUses = "1",
            expiresInDays = "",
            note = "",
        )
    )
    val uiState: StateFlow<InvitesUiState> = state.asStateFlow()

    private var loadJob: Job? = null

    init {
        load()
    }

    /** Reloads the list, the active limit and the personal invite. */
    fun load() {
        // A refresh replaces a load still running, so an older answer can't land last.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            state.update { it.copy(loading = true, error = null) }
            val list = ErrorMapper.safeCall { apiCallCoroutine(repository, 0) as InvitesResponse }
            val personal = ErrorMapper.safeCall { apiCallCoroutine(repository, 1) as PersonalInviteResponse }
            state.update { current ->
                var next = current.copy(loading = false)
                if (list is ApiSuccess) {
                    next = next.copy(
                        invites = list.data.invites,
                        maxActive = list.data.limits?.maxActive ?: current.maxActive,
                    )
                }
                // A failed personal request keeps the card as it was; the list error wins.
                if (personal is ApiSuccess) {
                    next = next.copy(personal = personal.data.invite, personalUrl = personal.data.url)
                }
                next.copy(error = (list as? ApiError)?.message ?: (personal as? ApiError)?.message)
            }
        }
    }

    // The three field handlers keep what the form shows: digits only for the numbers.
    fun onMaxUsesChange(input: String) {
        state.update { it.copy(maxUses = input.filter { char -> char.isDigit() }) }
    }

    fun onExpiresInDaysChange(input: String) {
        state.update { it.copy(expiresInDays = input.filter { char -> char.isDigit() }) }
    }

    fun onNoteChange(note: String) {
        state.update { it.copy(note = note) }
    }

    /**
     * Sends the form. An empty or non-numeric max uses goes as 1, an empty expiry as none; the
     * form resets only after the server made the code.
     */
    fun create() {
        val form = state.value
        if (form.creating) return
        state.update { it.copy(creating = true, error = null) }
        viewModelScope.launch {
            val maxUses = form.maxUses.toIntOrNull() ?: 1
            val expiresInDays = form.expiresInDays.toIntOrNull()
            when (val result = repository.createInvite(maxUses, expiresInDays, form.note)) {
                is ApiSuccess -> state.update {
                    it.copy(
                        invites = it.invites + result.data,
                        creating = false,
                        maxUses = "1",
                        expiresInDays = "",
                        note = "",
                    )
                }
                is ApiError -> state.update { it.copy(creating = false, error = result.message) }
            }
        }
    }

    /** Revokes one of my codes; the list is then reloaded so the card shows the server's status. */
    fun revoke(inviteId: Long) {
        viewModelScope.launch {
            when (ErrorMapper.safeCall { deleteInviteCoroutine(repository, inviteId) }) {
                is ApiSuccess -> {
                    // Marked at once, before the reload brings revoked_at.
                    state.update { current ->
                        current.copy(
                            invites = current.invites.map { invite ->
                                if (invite.id == inviteId) invite.copy(status = "revoked", isActive = false) else invite
                            }
                        )
                    }
                    load()
                }
                is ApiError -> state.update {
                    it.copy(error = StringResources.translate(StringResources.currentLanguage(), "Не удалось отозвать код"))
                }
            }
        }
    }

    /** Replaces the personal code ("Обновить код"); the old code and link stop working. */
    fun rotatePersonal() {
        if (state.value.rotating) return
        state.update { it.copy(rotating = true, error = null) }
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { apiCallCoroutine(repository, 2) as PersonalInviteResponse }) {
                is ApiSuccess -> state.update {
                    it.copy(
                        rotating = false,
                        personal = result.data.invite ?: it.personal,
                        personalUrl = result.data.url ?: it.personalUrl,
                    )
                }
                is ApiError -> state.update { it.copy(rotating = false, error = result.message) }
            }
        }
    }

    private companion object {
        // InviteLimits' own default, shown until the server gives the limit.
        const val DEFAULT_MAX_ACTIVE = 10
    }
}

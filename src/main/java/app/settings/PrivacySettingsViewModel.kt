package app.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attachment3.InviteCodes
import app.chat.ApiHolder
import app.chat.GroupRepository
import app.chat2.ToastController
import app.chat4.ConversationPageCache
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResources
import com.mirafen.data.remote.dto.DeviceSessionDto
import com.mirafen.data.remote.dto.QrTokenRequest
import com.mirafen.data.remote.dto.UserDto
import app.chat.ui4.SuspendTask
import com.mirafen.data.remote.dto.PrivacyRuleDto
import com.mirafen.data.remote.dto.PrivacyUserRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the privacy rules, active sessions and a pending QR login token, and sends rule changes
 * and login approvals through the account API.
 */
class PrivacySettingsViewModel(
    val account: ApiHolder,
    val conversations: GroupRepository,
    val toastStore: ToastController,
    val pageStore: ConversationPageCache
) : ViewModel() {

    val _state = MutableStateFlow(PrivacyUiState())
    // Read by the screen and written by the settings actions under this name.
    val state = _state

    private var job: Job? = null

    init {
        // Privacy, auto-delete, sessions and blocks load once when the model is created; on
        // failure each keeps its previous value.
        viewModelScope.launch { refresh() }
    }

    suspend fun loadSessions() {
        val result = ErrorMapper.safeCall { account.api.getSessions() }
        if (result is ApiSuccess) {
            val sessions = result.data.sessions
            _state.update { it.copy(sessions = sessions) }
        }
    }

    fun setLoading(isLoading: Boolean) {
        _state.update { it.copy(loading = isLoading) }
    }

    fun getPrivacyValue(key: String): String {
        val rules = _state.value.privacy[key] ?: emptyList()
        // Only the first of the three base kinds counts; with none present the value reads as
        // everybody.
        val kind = rules.firstOrNull { it.kind == "privacyValueDisallowAll" || it.kind == "privacyValueAllowContacts" || it.kind == "privacyValueAllowAll" }?.kind
        return when (kind) {
            "privacyValueDisallowAll" -> "nobody"
            "privacyValueAllowContacts" -> "contacts"
            else -> "everybody"
        }
    }

    fun getRuleUsers(key: String, kind: String): ArrayList<PrivacyPerson> {
        val targetKind = if (kind == "allow") "privacyValueAllowUsers" else "privacyValueDisallowUsers"
        val rules = _state.value.privacy[key] ?: emptyList()
        val rule = rules.firstOrNull { it.kind == targetKind }
        return rule?.users.orEmpty().mapNotNullTo(ArrayList()) {
            // Ids of zero or below are dropped; a missing or blank name shows as the id, e.g. 42
            // becomes "#42".
            if (it.userId <= 0L) return@mapNotNullTo null
            PrivacyPerson(it.userId, it.name?.takeIf { name -> name.isNotBlank() } ?: "#" + it.userId)
        }
    }

    fun setRuleChoice(key: String, kind: String) {
        _state.update { current ->
            // Choosing the already open key and kind again closes the editor
            val shouldOpenEditor = !(current.exceptionKey == key && current.exceptionKind == kind)
            current.copy(
                exceptionKey = if (shouldOpenEditor) key else null,
                exceptionKind = kind,
                exceptionQuery = "",
                exceptionHits = emptyList()
            )
        }
    }

    fun updateRule(
        key: String,
        policy: String,
        allowUsers: List<PrivacyPerson>,
        disallowUsers: List<PrivacyPerson>
    ) {
        // The whole map is sent, not only the changed key, so the copy must hold every key.
        val currentMap = _state.value.privacy.toMutableMap()
        // Disallow users come first, then allow users, with empty lists left out; the base rule is
        // always last, and an unknown policy means everybody.
        val rules = mutableListOf<PrivacyRuleDto>().apply {
            if (disallowUsers.isNotEmpty()) add(PrivacyRuleDto("privacyValueDisallowUsers", disallowUsers.map { PrivacyUserRef(it.id, it.name) }))
            if (allowUsers.isNotEmpty()) add(PrivacyRuleDto("privacyValueAllowUsers", allowUsers.map { PrivacyUserRef(it.id, it.name) }))
            add(
                when (policy) {
                    "nobody" -> PrivacyRuleDto(kind = "privacyValueDisallowAll")
                    "contacts" -> PrivacyRuleDto(kind = "privacyValueAllowContacts")
                    else -> PrivacyRuleDto(kind = "privacyValueAllowAll")
                }
            )
        }
        currentMap[key] = rules
        _state.update { it.copy(privacy = currentMap) }
        viewModelScope.launch(block = SuspendTask(this, LinkedHashMap(currentMap), 15))
    }

    fun submitPending() {
        // With no pending token this does nothing.
        val qrToken = _state.value.qrToken ?: return
        // The token is cleared before the request, so a second call cannot send it again.
        _state.update { it.copy(qrToken = null, qrDevice = null) }
        viewModelScope.launch {
            val result = ErrorMapper.safeCall { account.api.qrConfirm(QrTokenRequest(qrToken)) }
            if (result is ApiSuccess) {
                toastStore.showInfo(result.data.message ?: StringResources.t("Вход подтверждён"))
            } else if (result is ApiError) {
                toastStore.showError(result.message)
            }
        }
    }

    fun handleScannedCode(rawValue: String?) {
        val candidate = rawValue?.trim().orEmpty()
        // Either a login link with its token or a plain code in any accepted form
        val data = when {
            // A login link needs 16 to 200 characters after the prefix; a shorter or longer one is
            // rejected rather than tried as a code.
            candidate.startsWith("minchat-login:") -> candidate.substringAfter("minchat-login:").takeIf { it.length in 16..200 }
            else -> InviteCodes.normalizeCode(candidate)
        }

        if (data != null) {
            // The token is kept once its device is known (the approval dialog shows both).
            viewModelScope.launch { loginWithQr(data) }
        } else {
            // Null input shows no message.
            rawValue?.let { toastStore.showError(StringResources.t("Это не QR-код или код входа Min")) }
        }
    }

    /** Reloads privacy rules, the default auto-delete period, sessions and blocked users. */
    suspend fun refresh() {
        _state.update { it.copy(loading = true) }
        // The four requests run one after another; a failed one affects only its own field.
        val clientState = ErrorMapper.safeCall { account.api.getClientState() }
        val autoDelete = ErrorMapper.safeCall { account.api.getAutoDeletePeriod() }
        val sessions = ErrorMapper.safeCall { account.api.getSessions() }
        val blocks = ErrorMapper.safeCall { account.api.getBlockedUsers() }
        _state.update { current ->
            current.copy(
                loading = false,
                privacy = (clientState as? ApiSuccess)?.data?.privacy ?: current.privacy,
                autoDelete = (autoDelete as? ApiSuccess)?.data?.period ?: current.autoDelete,
                sessions = (sessions as? ApiSuccess)?.data?.sessions ?: current.sessions,
                blocks = (blocks as? ApiSuccess)?.data ?: current.blocks,
            )
        }
    }

    /** Debounced user search for the exception editor; at most 8 hits are kept. */
    fun onExceptionQuery(query: String) {
        _state.update { it.copy(exceptionQuery = query) }
        // Only the latest query's search runs, so older results cannot land after newer ones.
        job?.cancel()
        job = viewModelScope.launch {
            delay(300)
            val q = query.trim()
            // Under two characters clears the hits without a request.
            if (q.length < 2) {
                _state.update { it.copy(exceptionHits = emptyList()) }
                return@launch
            }
            val result = ErrorMapper.safeCall { account.api.searchUsers(q) }
            _state.update { it.copy(exceptionHits = if (result is ApiSuccess) result.data.take(8) else emptyList()) }
        }
    }

    /** Adds a found user to the exception list being edited. */
    fun addException(user: UserDto) = UserPolicyUpdate(this, user, 0).invoke()

    /** Takes [user] off the [ruleType] ("allow" or "deny") list of [key]. */
    fun removeException(key: String, ruleType: String, user: PrivacyPerson) {
        val allow = getRuleUsers(key, "allow").filter { ruleType != "allow" || it.id != user.id }
        val deny = getRuleUsers(key, "deny").filter { ruleType != "deny" || it.id != user.id }
        updateRule(key, getPrivacyValue(key), allow, deny)
    }

    /** The session leaves the list only once the server has ended it. */
    fun revokeSession(session: DeviceSessionDto) {
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { account.api.terminateSession(session.id) }) {
                is ApiSuccess -> _state.update { s -> s.copy(sessions = s.sessions.filterNot { it.id == session.id }) }
                is ApiError -> toastStore.showError(result.message)
            }
        }
    }

    fun requestRevokeOthers() = _state.update { it.copy(confirmRevokeOthers = true) }

    fun dismissRevokeOthers() = _state.update { it.copy(confirmRevokeOthers = false) }

    /** Ends every other session, then reloads the list. */
    fun confirmRevokeOthers() {
        // The prompt closes before the request runs.
        _state.update { it.copy(confirmRevokeOthers = false) }
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { account.api.terminateOtherSessions() }) {
                is ApiSuccess -> loadSessions()
                is ApiError -> toastStore.showError(result.message)
            }
        }
    }

    /** Declines the pending QR login; the token is dropped first so it is sent once. */
    fun declineQr() {
        val qrToken = _state.value.qrToken ?: return
        _state.update { it.copy(qrToken = null, qrDevice = null) }
        viewModelScope.launch { ErrorMapper.safeCall { account.api.qrDecline(QrTokenRequest(qrToken)) } }
    }

    /** The user leaves the list only once the server has unblocked them. */
    fun unblock(user: UserDto) {
        viewModelScope.launch {
            when (val result = ErrorMapper.safeCall { account.api.unblockUser(user.id) }) {
                is ApiSuccess -> _state.update { s -> s.copy(blocks = s.blocks.filterNot { it.id == user.id }) }
                is ApiError -> toastStore.showError(result.message)
            }
        }
    }

    /** The default auto-delete for new chats (MultiRunner 3): shown at once, put back if the server refuses. */
    fun setAutoDelete(seconds: Int) {
        val before = _state.value.autoDelete
        _state.update { it.copy(autoDelete = seconds) }
        viewModelScope.launch {
            val result = ErrorMapper.safeCall { app.chat.PeriodUpdateJob(seconds, account)() }
            if (result is ApiError) {
                _state.update { it.copy(autoDelete = before) }
                toastStore.showError(result.message)
            }
        }
    }
}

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
import app.settings.transition.FolderIcon
import app.toast.ToastMessages
import com.mirafen.data.remote.dto.PrivacyRuleDto
import com.mirafen.data.remote.dto.PrivacyUserRef
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the privacy rules, active sessions and a pending QR login token, and sends rule changes
 * and login approvals through the account API.
 */
class PrivacySettingsViewModel(
    private val account: ApiHolder,
    val conversations: GroupRepository,
    val toastStore: ToastController,
    val pageStore: ConversationPageCache
) : ViewModel() {

    private val _state = MutableStateFlow(PrivacyUiState())
    val uiState = _state.asStateFlow()

    private var job: Job? = null

    init {
        // Sessions load once when the model is created; on failure the list keeps its previous
        // value.
        viewModelScope.launch { loadSessions() }
    }

    private suspend fun loadSessions() {
        val result = account.getSessions()
        if (result is ApiSuccess) {
            val sessions = result.value.sessions
            _state.update { it.copy(sessions = sessions) }
        }
    }

    fun setLoading(isLoading: Boolean) {
        _state.update { it.copy(isLoading = isLoading) }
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
                exceptionResults = emptyList()
            )
        }
    }

    fun updateRule(
        key: String,
        policy: String,
        allowUsers: ArrayList<PrivacyUserRef>,
        disallowUsers: ArrayList<PrivacyUserRef>
    ) {
        // The whole map is sent, not only the changed key, so the copy must hold every key.
        val currentMap = _state.value.privacy.toMutableMap()
        // Disallow users come first, then allow users, with empty lists left out; the base rule is
        // always last, and an unknown policy means everybody.
        val rules = mutableListOf<PrivacyRuleDto>().apply {
            if (disallowUsers.isNotEmpty()) add(PrivacyRuleDto("privacyValueDisallowUsers", FolderIcon.toUserList(disallowUsers)))
            if (allowUsers.isNotEmpty()) add(PrivacyRuleDto("privacyValueAllowUsers", FolderIcon.toUserList(allowUsers)))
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
        viewModelScope.launch {
            account.api.setPrivacy(PrivacySettingsRequest(currentMap))
        }
    }

    fun submitPending() {
        // With no pending token this does nothing.
        val qrToken = _state.value.qrToken ?: return
        // The token is cleared before the request, so a second call cannot send it again.
        _state.update { it.copy(qrToken = null, qrInfo = null) }
        viewModelScope.launch {
            val result = ErrorMapper.safeCall { account.api.createQrLogin(QrApproveRequest(qrToken)) }
            if (result is ApiSuccess) {
                ToastMessages.show(toastStore, result.value.message)
            } else if (result is ApiError) {
                ToastMessages.show(toastStore, result.error.message)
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
            viewModelScope.launch {
                _state.update { it.copy(qrToken = data) }
            }
        } else {
            // Null input shows no message.
            rawValue?.let { ToastMessages.show(toastStore, "Это не QR-код или код входа Min") }
        }
    }
}

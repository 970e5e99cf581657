package app.chat.ui4

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import auth.ForgotPasswordViewModel
import auth.LoginStep
import auth.LoginViewModel
import app.call.CallManager
import app.call.CallStatus
import com.mirafen.data.remote.dto.ConversationBanDto
import com.mirafen.data.remote.dto.MessageReminderDto
import com.mirafen.data.remote.dto.PrivacyRuleDto
import emoji.EmojiPacksViewModel
import app.chat.ui.ChatUiHelpers
import gestures.GestureState
import gestures.forwardPointerEvents
import gestures.trackGestures
import app.locale.StringResolver
import app.invite.ui.InvitesUiState
import invites.InvitesViewModel
import io.livekit.android.room.Room
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.error.ApiError
import app.error.ApiSuccess
import app.settings.BotsUiState
import app.settings.BotsViewModel
import app.settings.PrivacySettingsViewModel
import settings.RemindersViewModel
import app.settings.SettingsViewModel
import app.settings.UsernameUtils
import app.emoji.sync.ThemeMode
import swipe.SwipeDismissState

/** Runs one of several screen coroutines, selected by [kind]. */
class SuspendTask(
    private val receiver: Any?,
    private val argument: Any?,
    private val kind: Int,
) : suspend (Any) -> Unit {

    /**
     * Leaves receiver null, so this form suits only kinds that read nothing but argument.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    override suspend fun invoke(scope: Any) {
        // Any kind not listed, including negative values, falls through to setting the theme mode.
        when (kind) {
            0 -> {
                val viewModel = receiver as ChatViewModel
                val dto = argument as ConversationBanDto
                val result = viewModel.repository.unbanUser(viewModel.conversationId, dto.userId)
                when (result) {
                    is ApiSuccess<*> -> {
                        // The ban is removed locally only after the server confirms, matched by
                        // userId.
                        viewModel.uiState.update { state -> state.copy(bans = state.bans.filterNot { it.userId == dto.userId }) }
                        ChatUiHelpers.showInfo(viewModel.toaster, "Разблокирован")
                    }
                    is ApiError -> {
                        ChatUiHelpers.showError(viewModel.toaster, "Не удалось разбанить")
                    }
                }
            }
            1 -> {
                val pointerScope = scope as PointerInputScope
                @Suppress("UNCHECKED_CAST")
                val onPointerEvent = argument as (PointerEvent) -> Unit
                pointerScope.awaitPointerEventScope { forwardPointerEvents(onPointerEvent) }
            }
            2 -> {
                val pointerScope = scope as PointerInputScope
                val gestureState = argument as GestureState
                // coroutineScope makes this return only after all coroutines started by
                // trackGestures have finished.
                coroutineScope { trackGestures(pointerScope, gestureState) }
            }
            3 -> {
                val swipeState = receiver as SwipeDismissState
                val offset = swipeState.offset
                // Animates the offset back to zero. Because this suspends, hiding and the callback
                // happen only after the animation ends.
                offset.animateBy(0f - offset.value)
                swipeState.visibility.isVisible.value = false
                (argument as Runnable).run()
            }
            4 -> {
                // Clears the transient message after a few seconds unless it was replaced meanwhile.
                delay(4000L)
                val callManager = receiver as CallManager
                val message = argument as String
                callManager.state.update { state ->
                    if (state.toastMessage == message) state.copy(toastMessage = null) else state
                }
            }
            5 -> {
                val room = receiver as Room
                val callManager = argument as CallManager
                // Collecting suspends until the scope is cancelled, forwarding every room event in
                // order.
                room.events.events.collect { event -> callManager.onRoomEvent(event) }
            }
            6 -> {
                val callManager = argument as CallManager
                // Refreshes the call token shortly (300 s) before it expires while a call is running.
                while (true) {
                    // The first check runs only after the first 30 s wait. The loop has no exit,
                    // so it ends only when its coroutine is cancelled.
                    delay(30000L)
                    val state = callManager.state.value
                    val callId = state.callId
                    val issuedAt = callManager.tokenIssuedAt
                    if (callId != null && issuedAt != null) {
                        val status = state.status
                        // Refresh starts once the elapsed seconds reach the lifetime minus 300.
                        // With a 3600 s lifetime this is after 3300 s. Integer division drops
                        // partial seconds. With checks every 30 s, the refresh can land up to 30 s
                        // past that point. A lifetime of 300 s or less refreshes on every tick.
                        if ((status == CallStatus.OUTGOING || status == CallStatus.CONNECTING ||
                                status == CallStatus.ACTIVE || status == CallStatus.RECONNECTING) &&
                            (System.currentTimeMillis() - issuedAt) / 1000 >= callManager.tokenLifetimeSeconds - 300
                        ) {
                            // A failed request yields null, and the old token stays in place.
                            // Because tokenIssuedAt is unchanged, the next tick retries.
                            val response = runCatching { callManager.api.getCallToken(callId) }.getOrNull()
                            val token = response?.token
                            // A null or blank token is ignored, so the previous token is never
                            // replaced by an empty one.
                            if (token != null && !token.isBlank()) {
                                callManager.callToken = response.token
                                // A response without a URL keeps the current server URL.
                                callManager.serverUrl = response.url ?: callManager.serverUrl
                                callManager.tokenIssuedAt = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
            7 -> {
                val viewModel = receiver as InvitesViewModel
                val form = argument as InvitesUiState
                // An empty or non-numeric max-uses value is sent as 1. An empty or non-numeric
                // expiry is sent as null.
                val maxUses = form.maxUsesInput.toIntOrNull() ?: 1
                val expiresInHours = form.expiresInput.toIntOrNull()
                when (val result = viewModel.repository.createInvite(maxUses, expiresInHours, form.titleInput)) {
                    is ApiSuccess -> viewModel.uiState.update { state ->
                        state.copy(
                            invites = state.invites + listOf(result.data),
                            isCreating = false,
                            maxUsesInput = "1",
                            expiresInput = "",
                            titleInput = "",
                        )
                    }
                    is ApiError -> viewModel.uiState.update { it.copy(isCreating = false, error = result.message) }
                }
            }
            8 -> {
                val viewModel = receiver as ForgotPasswordViewModel
                when (val result = viewModel.repository.requestPasswordReset(argument as String)) {
                    is ApiSuccess -> viewModel.uiState.update { it.copy(isLoading = false) }
                    is ApiError -> viewModel.uiState.update { it.copy(isLoading = false, error = result.message) }
                }
            }
            9 -> {
                val viewModel = argument as LoginViewModel
                // This snapshot is taken before isLoading is set. The request and the success
                // state both read their fields from it.
                val form = viewModel.uiState.value
                viewModel.uiState.update { it.copy(isLoading = true, error = null) }
                val result = viewModel.repository.resetPassword(
                    form.resetToken,
                    form.resetIdentifier,
                    form.password,
                    form.passwordConfirmation,
                )
                when (result) {
                    is ApiSuccess -> viewModel.uiState.update { state ->
                        state.copy(
                            step = LoginStep.IDENTIFIER,
                            identifier = form.resetIdentifier,
                            isLoading = false,
                            info = StringResolver.translate(StringResolver.currentLanguage(), "Пароль изменён. Войдите."),
                        )
                    }
                    is ApiError -> viewModel.uiState.update { it.copy(isLoading = false, error = result.message) }
                }
            }
            10 -> {
                val viewModel = receiver as EmojiPacksViewModel
                val description = viewModel.uiState.value.descriptionInput.trim()
                // A blank description is sent as null rather than as an empty string.
                val result = viewModel.repository.createPack(argument as String, if (description.isBlank()) null else description)
                when (result) {
                    is ApiSuccess -> {
                        viewModel.uiState.update { it.copy(titleInput = "", descriptionInput = "") }
                        viewModel.loadPacks()
                    }
                    is ApiError -> viewModel.uiState.update {
                        it.copy(
                            error = result.message
                                ?: StringResolver.translate(StringResolver.currentLanguage(), "Можно создать не больше 10 наборов"),
                        )
                    }
                }
            }
            11 -> {
                val viewModel = argument as EmojiPacksViewModel
                viewModel.uiState.update { it.copy(isLoading = true, error = null) }
                val packs = viewModel.repository.getPacks()
                val installed = viewModel.repository.getInstalledPacks()
                // Both requests always run, and both must succeed. On failure nothing is saved to
                // catalogStore. The packs error takes precedence over the installed error.
                if (packs !is ApiSuccess || installed !is ApiSuccess) {
                    val error = (packs as? ApiError)?.message ?: (installed as? ApiError)?.message
                    viewModel.uiState.update { it.copy(isLoading = false, error = error) }
                    return
                }
                viewModel.catalogStore.save(packs.data, installed.data)
                viewModel.uiState.update { it.copy(isLoading = false, packs = packs.data) }
            }
            12 -> {
                val viewModel = receiver as BotsViewModel
                when (val result = viewModel.createBot(argument as BotsUiState)) {
                    is ApiSuccess -> {
                        val response = result.data
                        val bot = response.bot
                        viewModel.uiState.update { state ->
                            state.copy(
                                bots = state.bots + listOfNotNull(bot),
                                nameInput = "",
                                usernameInput = "",
                                usernameAvailable = null,
                                usernameHint = null,
                                isCreating = false,
                                createdToken = response.token,
                                createdBotName = bot?.name,
                            )
                        }
                        ChatUiHelpers.showInfo(viewModel.toaster, "Бот создан")
                    }
                    is ApiError -> {
                        viewModel.uiState.update { it.copy(isCreating = false) }
                        viewModel.toaster.showError(result.message)
                    }
                }
            }
            13 -> {
                val viewModel = receiver as BotsViewModel
                val username = argument as String
                // Debounces the availability check while the user is typing.
                delay(350L)
                when (val result = viewModel.checkUsername(username)) {
                    is ApiSuccess -> viewModel.uiState.update { state ->
                        if (UsernameUtils.normalize(state.usernameInput) == username) {
                            val availability = result.data
                            val hint = if (availability.available) {
                                StringResolver.translate(StringResolver.currentLanguage(), "Имя свободно")
                            } else {
                                availability.reason
                                    ?: StringResolver.translate(StringResolver.currentLanguage(), "Имя занято")
                            }
                            state.copy(usernameAvailable = availability.available, usernameHint = hint)
                        } else {
                            state
                        }
                    }
                    is ApiError -> viewModel.uiState.update { it.copy(usernameAvailable = true, usernameHint = null) }
                }
            }
            14 -> {
                val viewModel = receiver as RemindersViewModel
                val result = viewModel.repository.deleteReminder((argument as MessageReminderDto).id)
                if (result is ApiError) {
                    viewModel.toaster.showError(result.message)
                    // After a failed delete, the list is reloaded from the server. The reload is
                    // launched in viewModelScope, so it is not tied to this coroutine.
                    viewModel.viewModelScope.launch { viewModel.loadReminders() }
                }
            }
            15 -> {
                val viewModel = receiver as PrivacySettingsViewModel
                @Suppress("UNCHECKED_CAST")
                val rules = argument as LinkedHashMap<String, List<PrivacyRuleDto>>
                when (val result = viewModel.repository.updatePrivacy(rules)) {
                    is ApiSuccess -> viewModel.uiState.update { state ->
                        val privacy: Map<String, List<PrivacyRuleDto>> = result.data.privacy
                        // An empty privacy map in the response falls back to the rules that were
                        // sent, so the screen never shows no rules after a successful save.
                        state.copy(rules = if (privacy.isEmpty()) rules else privacy)
                    }
                    is ApiError -> viewModel.toaster.showError(result.message)
                }
            }
            else -> (receiver as SettingsViewModel).settingsStore.setThemeMode(argument as ThemeMode)
        }
    }
}

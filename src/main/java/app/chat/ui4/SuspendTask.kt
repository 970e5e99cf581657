/*
 * SuspendTask is one callable object that runs a different suspend body depending on its integer
 * kind, casting the untyped receiver and argument to whatever that branch needs. The branches
 * cover several screens: chat bans, pointer and gesture input, swipe dismissal, call state and
 * token refresh, invites, password recovery and reset, emoji sets, bots, reminders, privacy rules
 * and the theme mode. Most branches follow one pattern: call an API through ErrorMapper.safeCall,
 * then on ApiSuccess or ApiError write the outcome into a view model's state flow or toast store.
 * A wrong pairing of kind and values fails with a ClassCastException at the first cast.
 */
package app.chat.ui4

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.lifecycle.viewModelScope
import app.settings.actions.ProfileEditViewModel as ForgotPasswordViewModel
import app.settings.actions.AttachmentCategory as LoginStep
import app.settings.actions.ProfileEditViewModel as LoginViewModel
import app.call.CallManager
import app.call.CallStatus
import com.mirafen.data.remote.dto.ConversationBanDto
import com.mirafen.data.remote.dto.MessageReminderDto
import com.mirafen.data.remote.dto.PrivacyRuleDto
import app.emoji.EmailChangeViewModel as EmojiPacksViewModel
import app.chat.ui.ChatUiHelpers
import gestures.GestureState
import gestures.forwardPointerEvents
import gestures.trackGestures
import app.locale.StringResolver
import app.invite.ui.InvitesUiState
import app.invite.ui.PhoneViewModel as InvitesViewModel
import io.livekit.android.room.Room
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat.ui.MultiStateCoroutine
import com.mirafen.data.remote.dto.CreateBotRequest
import com.mirafen.data.remote.dto.CreateEmojiSetRequest
import com.mirafen.data.remote.dto.ForgotPasswordRequest
import com.mirafen.data.remote.dto.PutPrivacyBody
import com.mirafen.data.remote.dto.ResetPasswordRequest
import app.settings.BotsUiState
import app.settings.BotsViewModel
import app.settings.PrivacySettingsViewModel
import app.settings.ChatPrefsViewModel as RemindersViewModel
import app.settings.SettingsViewModel
import app.settings.UsernameUtils
import app.emoji.sync.ThemeMode
import app.ripple.SwipeDismissState

/** Runs one of several screen coroutines, selected by [kind]. */
class SuspendTask(
    private val receiver: Any?,
    private val argument: Any?,
    private val kind: Int,
) : suspend (Any) -> Unit {

    /**
     * This is the form for kinds that read only argument (and scope). Kinds 1, 2, 6, 9 and 11 use
     * it, and receiver stays null.
     */
    constructor(argument: Any?, kind: Int) : this(null, argument, kind)

    /** The launching call sites' form; the completion slot stays null (launch supplies it). */
    constructor(receiver: Any?, argument: Any?, completion: kotlin.coroutines.Continuation<*>?, kind: Int) : this(receiver, argument, kind)

    /**
     * Only kinds 1 and 2 use scope, casting it to PointerInputScope; every other branch ignores
     * it.
     */
    override suspend fun invoke(scope: Any) {
        when (kind) {
            0 -> {
                // On a successful unban, every ban entry with the same userId is removed from the
                // local list without reloading, and an info toast follows. A failure only shows an
                // error toast and leaves the list untouched.
                val viewModel = receiver as ChatSearchViewModel
                val dto = argument as ConversationBanDto
                val result = ErrorMapper.safeCall { viewModel.api.unbanUser(viewModel.conversationId, dto.userId) }
                when (result) {
                    is ApiSuccess<*> -> {
                        viewModel.uiState.update { state -> state.copy(bans = state.bans.filterNot { it.userId == dto.userId }) }
                        ChatUiHelpers.showInfo(viewModel.toast, "Разблокирован")
                    }
                    is ApiError -> {
                        ChatUiHelpers.showError(viewModel.toast, "Не удалось разбанить")
                    }
                }
            }
            1 -> {
                val pointerScope = scope as PointerInputScope
                @Suppress("UNCHECKED_CAST")
                val onPointerEvent = argument as (PointerEvent) -> Unit
                // Pointer events are forwarded to the callback inside a single
                // awaitPointerEventScope, so this runs until the pointer input coroutine is
                // cancelled.
                pointerScope.awaitPointerEventScope { forwardPointerEvents(onPointerEvent) }
            }
            2 -> {
                val pointerScope = scope as PointerInputScope
                val gestureState = argument as GestureState
                // coroutineScope makes this branch wait for any child coroutines trackGestures
                // starts before it returns.
                coroutineScope { trackGestures(pointerScope, gestureState) }
            }
            3 -> {
                val swipeState = receiver as SwipeDismissState
                val offset = swipeState.slide
                // animateTo suspends until the slide reaches 0, so showing is cleared and the
                // callback runs only after the animation finishes. If the coroutine is cancelled
                // mid-animation, neither step happens.
                offset.animateTo(0f)
                swipeState.showing.value = false
                (argument as Runnable).run()
            }
            4 -> {
                // Clears the transient message after a few seconds unless it was replaced meanwhile.
                delay(4000L)
                // Comparing against the captured message means a newer error set within the 4000
                // ms window survives. For example, error "A" is set, then "B" is set after 2 s, so
                // the clear for "A" finds "B" and keeps the state.
                val callManager = receiver as CallManager
                val message = argument as String
                callManager.state.update { state ->
                    if (state.error == message) state.copy(error = null) else state
                }
            }
            5 -> {
                val room = receiver as Room
                val callManager = argument as CallManager
                // Collecting suspends until the scope is cancelled; every room event updates the
                // participants.
                room.events.events.collect { callManager.updateParticipants() }
            }
            6 -> {
                val callManager = argument as CallManager
                // Refreshes the call token shortly (300 s) before it expires while a call is running.
                while (true) {
                    delay(30000L)
                    val state = callManager.state.value
                    val callId = state.callId
                    val issuedAt = callManager.callStartTime
                    if (callId != null && issuedAt != null) {
                        val status = state.status
                        // Refreshes happen only in the four in-call statuses listed. In any other
                        // status, or while callId or callStartTime is null, the tick does nothing.
                        if ((status == CallStatus.OUTGOING || status == CallStatus.CONNECTING ||
                                status == CallStatus.ACTIVE || status == CallStatus.RECONNECTING) &&
                            (System.currentTimeMillis() - issuedAt) / 1000 >= state.tokenTtl - 300
                        ) {
                            // A failed request yields null, and the old token stays in place.
                            // Because callStartTime is unchanged, the next tick retries.
                            val response = runCatching { state.conversationId?.let { callManager.api.getCallToken(it) } }.getOrNull()
                            val token = response?.token
                            // A blank token is treated like a failure. When the response has no
                            // url, the previous callUrl is kept. Resetting callStartTime restarts
                            // the TTL countdown from now.
                            if (token != null && !token.isBlank()) {
                                callManager.callToken = response.token
                                callManager.callUrl = response.url ?: callManager.callUrl
                                callManager.callStartTime = System.currentTimeMillis()
                            }
                        }
                    }
                }
            }
            7 -> {
                val viewModel = receiver as InvitesViewModel
                val form = argument as InvitesUiState
                // An unparsable max-uses value falls back to 1, and an unparsable expiry becomes
                // null rather than failing. For example, "abc" gives 1 and "" gives null.
                val maxUses = form.maxUses.toIntOrNull() ?: 1
                val expiresInDays = form.expiresInDays.toIntOrNull()
                // On success the new invite is appended and the form fields return to their
                // defaults ("1", empty, empty). An error keeps the entered values and sets the
                // message.
                when (val result = viewModel.repository.createInvite(maxUses, expiresInDays, form.note)) {
                    is ApiSuccess -> viewModel.state.update { state ->
                        state.copy(
                            invites = state.invites + listOf(result.data),
                            creating = false,
                            maxUses = "1",
                            expiresInDays = "",
                            note = "",
                        )
                    }
                    is ApiError -> viewModel.state.update { it.copy(creating = false, error = result.message) }
                }
            }
            8 -> {
                val viewModel = receiver as ForgotPasswordViewModel
                // Both outcomes clear loading. Only an error changes anything else, by storing its
                // message; success adds no further state here.
                when (val result = ErrorMapper.safeCall { viewModel.accountRepository.api.forgotPassword(ForgotPasswordRequest(argument as String, "android")) }) {
                    is ApiSuccess -> viewModel.uiState.update { it.copy(loading = false) }
                    is ApiError -> viewModel.uiState.update { it.copy(loading = false, error = result.message) }
                }
            }
            9 -> {
                val viewModel = argument as LoginViewModel
                // The form is read before loading is set, and the request is built from that
                // snapshot, so edits made while the request runs are not sent.
                val form = viewModel.uiState.value
                viewModel.uiState.update { it.copy(loading = true, error = null) }
                val result = ErrorMapper.safeCall { viewModel.accountRepository.api.resetPassword(ResetPasswordRequest(
                    form.resetToken,
                    form.resetEmail,
                    form.password,
                    form.passwordConfirmation,
                )) }
                // On success the screen moves to the IDENTIFIER step with identifier prefilled
                // from the reset email, and shows a translated confirmation.
                when (result) {
                    is ApiSuccess -> viewModel.uiState.update { state ->
                        state.copy(
                            mode = LoginStep.IDENTIFIER,
                            identifier = form.resetEmail,
                            loading = false,
                            successMessage = StringResolver.translate(StringResolver.currentLanguage(), "Пароль изменён. Войдите."),
                        )
                    }
                    is ApiError -> viewModel.uiState.update { it.copy(loading = false, error = result.message) }
                }
            }
            10 -> {
                val viewModel = receiver as EmojiPacksViewModel
                // The second request field comes from the trimmed code field. A blank value is
                // sent as null instead of an empty string.
                val description = viewModel.uiState.value.code.trim()
                val result = ErrorMapper.safeCall { viewModel.messageUploader.api.createEmojiSet(CreateEmojiSetRequest(argument as String, if (description.isBlank()) null else description)) }
                // On success, email and code are cleared and refresh() reloads the sets. When an
                // error carries no message, a translated fallback about the set limit is shown.
                when (result) {
                    is ApiSuccess -> {
                        viewModel.state.update { it.copy(email = "", code = "") }
                        viewModel.refresh()
                    }
                    is ApiError -> viewModel.state.update {
                        it.copy(
                            error = result.message
                                ?: StringResolver.translate(StringResolver.currentLanguage(), "Можно создать не больше 10 наборов"),
                        )
                    }
                }
            }
            11 -> {
                val viewModel = argument as EmojiPacksViewModel
                viewModel.state.update { it.copy(loading = true, error = null) }
                // The two requests run one after the other, not in parallel. If either is not
                // ApiSuccess, the branch returns early, the catalog store is left unchanged and
                // only loading and error are written.
                val packs = ErrorMapper.safeCall { viewModel.messageUploader.api.getEmojiSets() }
                val installed = ErrorMapper.safeCall { viewModel.messageUploader.api.getRecentEmojis() }
                if (packs !is ApiSuccess || installed !is ApiSuccess) {
                    // If both requests failed, the first request's message wins. The second
                    // request's message is used only when the first had none.
                    val error = (packs as? ApiError)?.message ?: (installed as? ApiError)?.message
                    viewModel.state.update { it.copy(loading = false, error = error) }
                    return
                }
                // After the early return both results are ApiSuccess, so their data can be read
                // directly. The catalog is persisted before sets are placed in the state.
                viewModel.emojiCatalogStore.saveCatalog(packs.data, installed.data)
                viewModel.state.update { it.copy(loading = false, sets = packs.data) }
            }
            12 -> {
                val viewModel = receiver as BotsViewModel
                val form = argument as BotsUiState
                // The name is trimmed and the username normalized before sending, matching the
                // normalization used by the availability check in kind 13.
                when (val result = ErrorMapper.safeCall { viewModel.api.createBot(CreateBotRequest(form.name.trim(), UsernameUtils.normalizeUsername(form.username))) }) {
                    is ApiSuccess -> {
                        val response = result.data
                        val bot = response.bot
                        // The bot is nullable in the response, so listOfNotNull appends nothing
                        // when it is absent. The returned token is still stored, with tokenFor
                        // null.
                        viewModel._botsState.update { state ->
                            state.copy(
                                bots = state.bots + listOfNotNull(bot),
                                name = "",
                                username = "",
                                usernameOk = null,
                                usernameHint = null,
                                creating = false,
                                token = response.token,
                                tokenFor = bot?.name,
                            )
                        }
                        ChatUiHelpers.showInfo(viewModel.toastStore, "Бот создан")
                    }
                    is ApiError -> {
                        viewModel._botsState.update { it.copy(creating = false) }
                        viewModel.toastStore.showError(result.message)
                    }
                }
            }
            13 -> {
                val viewModel = receiver as BotsViewModel
                val username = argument as String
                // Debounces the availability check while the user is typing.
                delay(350L)
                when (val result = ErrorMapper.safeCall { viewModel.api.usernameAvailable(username, "bot") }) {
                    is ApiSuccess -> viewModel._botsState.update { state ->
                        if (UsernameUtils.normalizeUsername(state.username) == username) {
                            val availability = result.data
                            // Available names get a translated confirmation. Taken names show the
                            // server's reason, or a translated fallback when the reason is null.
                            val hint = if (availability.available) {
                                StringResolver.translate(StringResolver.currentLanguage(), "Имя свободно")
                            } else {
                                availability.reason
                                    ?: StringResolver.translate(StringResolver.currentLanguage(), "Имя занято")
                            }
                            state.copy(usernameOk = availability.available, usernameHint = hint)
                        } else {
                            state
                        }
                    }
                    is ApiError -> viewModel._botsState.update { it.copy(usernameOk = true, usernameHint = null) }
                }
            }
            14 -> {
                val viewModel = receiver as RemindersViewModel
                // Success needs no state change here. On an error, besides the toast, a separate
                // coroutine is launched on the view model's scope using MultiStateCoroutine with
                // kind 23.
                val result = ErrorMapper.safeCall { viewModel.account.api.deleteReminder((argument as MessageReminderDto).id) }
                if (result is ApiError) {
                    viewModel.toastStore.showError(result.message)
                    viewModel.viewModelScope.launch(block = MultiStateCoroutine(viewModel, null, 23) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                }
            }
            15 -> {
                val viewModel = receiver as PrivacySettingsViewModel
                @Suppress("UNCHECKED_CAST")
                val rules = argument as LinkedHashMap<String, List<PrivacyRuleDto>>
                // The rules map is sent as-is inside PutPrivacyBody. An error only shows a toast
                // and does not change the local privacy state.
                when (val result = ErrorMapper.safeCall { viewModel.account.api.updatePrivacy(PutPrivacyBody(rules)) }) {
                    is ApiSuccess -> viewModel.state.update { state ->
                        val privacy: Map<String, List<PrivacyRuleDto>> = result.data.privacy
                        // An empty privacy map in the response keeps the submitted rules, so the
                        // screen does not show an empty set after a successful save.
                        state.copy(privacy = if (privacy.isEmpty()) rules else privacy)
                    }
                    is ApiError -> viewModel.toastStore.showError(result.message)
                }
            }
            else -> (receiver as SettingsViewModel).settingsStore.setThemeMode(argument as ThemeMode)
        }
    }
}

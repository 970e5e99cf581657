/*
 * Holds the app-wide state the root screen observes and wires three session flows to their own
 * AppSessionCollector instances, each set up in init. The theme is read from settings, the pending
 * login code and toasts are exposed as state, and links stored in navTargetStore are handled once
 * the user is signed in. The emoji-set slug and contact handle are cleared when taken, so a stored
 * link is not acted on again even though sign-in and the pending-link flows can both reach it.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.call.CallManager
import app.chat.AccountRepository
import app.chat.ChatSyncManager
import app.chat.MessageUploader
import app.chat2.ToastController
import app.emoji.sync.AppSettings
import app.emoji.sync.AuthTokenStore
import app.emoji.sync.LocalCacheStore
import app.emoji.sync.ThemeMode
import app.emoji.sync.UserSession
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper.safeCall
import com.mirafen.data.remote.dto.ConversationDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import realtime.RealtimeBus
import realtime.RealtimeManager

class MainViewModel(
    settingsStore: AppSettings,
    tokenStore: AuthTokenStore,
    val authRepository: AccountRepository,
    val currentUserStore: UserSession,
    val offlineCache: LocalCacheStore,
    val pageMemory: app.chat4.ConversationPageCache,
    val realtimeManager: RealtimeManager,
    val realtimeBus: RealtimeBus,
    val callManager: CallManager,
    val appNotifier: app.conversation.NotificationHub,
    val pushTokenRegistrar: app.conversation.PushTokenManager,
    val outboxFlusher: ChatSyncManager,
    val navTargetStore: app.conversation.NavTargetStore,
    val messageRepository: MessageUploader,
    val emojiCatalogStore: app.emoji.sync.EmojiCatalogStore,
    val toastStore: ToastController,
    val appLock: app.emoji.sync.AppLockStore,
    val authEvents: app.auth.AuthEvents,
) : ViewModel() {

    /**
     * Settings strings are uppercased to match ThemeMode constant names, and a string with no
     * matching constant makes valueOf throw. Until settings emit, SYSTEM is shown, and Eagerly
     * starts collecting at construction.
     */
    val themeMode: StateFlow<ThemeMode> = settingsStore.themeFlow.map { ThemeMode.valueOf(it.uppercase()) }
        .stateIn(
            scope = viewModelScope,
            initialValue = ThemeMode.SYSTEM,
            started = SharingStarted.Eagerly,
        )

    val pendingEmojiFlow = MutableStateFlow<String?>(null)
    /**
     * This is a read-only view for observers. Only pendingEmojiFlow is written, by the realtime
     * collector with a login code.
     */
    val pendingEmoji: StateFlow<String?> = pendingEmojiFlow.asStateFlow()

    val tokenFlow = tokenStore.loggedIn

    val realtimeBusFlow = realtimeBus.flow

    val authEventFlow = authEvents.flow

    // The root's names (ScreenContentLambda 7): the session's end drives navigation (ChatEventHandler
    // kind 8), the toasts the overlay, and the pending code the dialog that ViewModelAction 1 dismisses.
    val navState get() = authEventFlow
    val overlayState: StateFlow<*> get() = toastStore.messages
    val errorMessage get() = pendingEmoji

    init {
        viewModelScope.launch {
            authEventFlow.collect(AppSessionCollector(this@MainViewModel, 0))
        }

        viewModelScope.launch {
            callManager.stateFlow.collectLatest { }
        }

        viewModelScope.launch {
            tokenStore.loggedIn.collect(AppSessionCollector(this@MainViewModel, 1))
        }

        viewModelScope.launch {
            realtimeBusFlow.collect(AppSessionCollector(this@MainViewModel, 2))
        }

        viewModelScope.launch {
            // An emoji set link ("/e/<slug>") opened while signed in is added at once; one opened
            // before is added on sign-in (AppSessionCollector kind 1).
            whileSignedIn(navTargetStore.pendingSlug).collect { addPendingEmojiSet() }
        }

        viewModelScope.launch {
            // A contact link ("/u/<handle>") waits until signed in, then opens the chat with its owner.
            whileSignedIn(navTargetStore.pendingUserHandle).collect { openContactLink(it) }
        }
    }

    /** A pending link's value, once signed in. */
    private fun <T : Any> whileSignedIn(pending: Flow<T?>): Flow<T> =
        combine(pending, tokenFlow) { value, loggedIn -> value.takeIf { loggedIn } }.filterNotNull()

    suspend fun openContactLink(handle: String) {
        // taken once, like the pending emoji set
        navTargetStore.pendingUserHandle.value = null
        // On success the returned conversation's id becomes the open conversation, and on error
        // the message is shown as a toast.
        when (val result = safeCall { app.chat.ConversationCoroutine(app.chat.ApiHolder(messageRepository.api), handle, 0).invoke() as ConversationDto }) {
            is ApiSuccess -> navTargetStore.setOpenConversationId(result.data.id, null)
            is ApiError -> toastStore.showError(result.message)
        }
    }

    suspend fun addPendingEmojiSet() {
        // take the pending slug and clear it so it is handled only once
        val slugFlow = navTargetStore.forcePendingSlug()
        val code = slugFlow.value
        // Both sign-in and the pending-slug flow call this. A call made after the clear, with no
        // new slug stored, reads null and returns.
        slugFlow.value = null
        if (code == null) return
        when (val setResult = safeCall { messageRepository.api.getEmojiSet(code) }) {
            is ApiSuccess -> {
                val set = setResult.data
                // A set with a count below one, such as zero, gets an error toast and no install
                // request.
                if (set.emojiCount < 1) {
                    toastStore.showError("Пустой набор нельзя добавить")
                    return
                }
                when (val result = safeCall { messageRepository.api.installEmojiSet(set.id) }) {
                    is ApiSuccess -> toastStore.showSuccess("Набор добавлен")
                    is ApiError -> toastStore.showError(result.message)
                }
            }
            is ApiError -> toastStore.showError(setResult.message)
        }
    }

    suspend fun syncEmojiLists() {
        val inChats = safeCall { messageRepository.api.getEmojiSets() }
        val discover = safeCall { messageRepository.api.getRecentEmojis() }
        // Both requests run in turn, and the catalog is saved only when both succeed. Otherwise
        // nothing is written.
        if (inChats is ApiSuccess && discover is ApiSuccess) {
            emojiCatalogStore.saveCatalog(inChats.data, discover.data)
        }
    }
}

package app.conversation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Navigation targets from deep links, notifications, share intents and in-app actions, held until
 * the screen that handles each one takes it. One singleton, which parts of the app also call
 * AuthStateHolder.
 */
class NavTargetStore {

    /** A reset-password link; the login screen opens its RESET mode with it. */
    data class PendingReset(val token: String, val email: String)

    /**
     * The conversation to open now. Navigation sets it back to null once it has navigated; Java
     * code (ConversationOpenJob) reaches the field directly.
     */
    @JvmField
    val userIdState = MutableStateFlow<Long?>(null)

    /** The message to scroll to in that conversation; null opens it at the latest messages. */
    val pendingMessageId = MutableStateFlow<Long?>(null)

    // Links the chat list checks first (membership, join preview) before anything opens.
    /** "/c/<id>" */
    val pendingConversationId = MutableStateFlow<Long?>(null)

    /** "/c/<username>", lower case without "@" */
    val pendingUsername = MutableStateFlow<String?>(null)

    /** "/join/<code>" */
    val pendingJoinCode = MutableStateFlow<String?>(null)

    /** "/u/<handle>", as typed, "@" included */
    val pendingUserHandle = MutableStateFlow<String?>(null)

    /** Invite code from a link, upper case. */
    val inviteCode = MutableStateFlow<String?>(null)

    /** Emoji set slug from "/e/<slug>"; taken once the user is logged in. */
    val pendingSlug = MutableStateFlow<String?>(null)

    val pendingReset = MutableStateFlow<PendingReset?>(null)

    // Share intent: the payload, the flag that opens the share picker, and the conversation
    // picked there.
    val pendingShare = MutableStateFlow<SharePayload?>(null)
    val shareRequested = MutableStateFlow(false)
    val pendingTarget = MutableStateFlow<Long?>(null)

    /**
     * Open requests made before the first login are parked until drainGate, so userIdState changes
     * while signed-in screens are up and navigation, which does nothing on the login screen, sees
     * the change.
     */
    private var gateOpen = false
    private var parked: Pair<Long, Long?>? = null

    fun setUserAndPending(conversationId: Long, messageId: Long?) {
        synchronized(this) {
            if (!gateOpen) {
                parked = conversationId to messageId
                return
            }
        }
        // The message id is set first, so whoever reacts to the conversation id finds it.
        pendingMessageId.value = messageId
        userIdState.value = conversationId
    }

    fun setOpenConversationId(conversationId: Long, messageId: Long?) = setUserAndPending(conversationId, messageId)

    fun openChat(conversationId: Long, messageId: Long?) = setUserAndPending(conversationId, messageId)

    fun openConversation(conversationId: Long, messageId: Long?) = setUserAndPending(conversationId, messageId)

    /** No screen reads a search query from this store, so query is not kept. */
    fun open(conversationId: Long, messageId: String?, query: String?) =
        setUserAndPending(conversationId, messageId?.toLongOrNull())

    /** Called once logged in: opens the gate and hands on a parked request. */
    fun drainGate() {
        val held = synchronized(this) {
            gateOpen = true
            parked.also { parked = null }
        } ?: return
        setUserAndPending(held.first, held.second)
    }

    val target: StateFlow<Long?> get() = userIdState

    /** The graph opens [conversationId] (from the list or a request): the open request is done. */
    fun selectConversation(conversationId: Long) {
        userIdState.compareAndSet(conversationId, null)
    }

    fun clearOpenConversationId() {
        pendingConversationId.value = null
    }

    fun clearPendingChannelLink() {
        pendingUsername.value = null
    }

    fun clearPendingInviteLink() {
        pendingJoinCode.value = null
    }

    fun clearPendingInviteCode() {
        inviteCode.value = null
    }

    // The chat list's collectors, under the names it uses.
    val conversationTargets: StateFlow<String?> get() = pendingUsername
    val channelTargets: StateFlow<String?> get() = pendingJoinCode
    val messageTargets: StateFlow<String?> get() = inviteCode
    val folderTargets: StateFlow<Long?> get() = pendingConversationId

    fun setSlug(slug: String) {
        pendingSlug.value = slug
    }

    /** The caller reads the slug and sets it to null, so it is handled once. */
    fun forcePendingSlug(): MutableStateFlow<String?> = pendingSlug

    fun setPendingReset(token: String, email: String) {
        pendingReset.value = PendingReset(token, email)
    }

    // The share picker's names for the share request.
    val isActive: MutableStateFlow<Boolean> get() = shareRequested
    val pendingPayload: MutableStateFlow<SharePayload?> get() = pendingShare
}

/*
 * A single suspend lambda type serves many actions, with the body picked by caseIndex: email
 * change codes, draft collection, reaction updates, joining by invite, saving pins, opening
 * private and bot chats, role changes, invite links, group saves, call pings and reconnects, quick
 * reactions, and feeding a flow into produceState. Callers build it with up to three captured
 * values. invoke calls create to copy those values into a fresh instance, sometimes placing its
 * own argument into captured or captured2, and then runs invokeSuspend on that copy. invokeSuspend
 * routes to runCase, which starts the chosen body with this object as completion and uses
 * labelField to tell the first entry from the resume after the body finishes. Several network
 * cases call through ErrorMapper.safeCall, branch on ApiSuccess or ApiError, update a view model's
 * state flow and show a toast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat.coroutines

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.input.pointer.PointerInputScope
import app.call.CallManager
import app.call.CallStatus
import app.chat6.ChatViewModel
import app.chat4.ConversationViewModel
import app.chat.ui4.ConversationInfoUiState
import app.chat.ui4.ConversationInfoViewModel
import app.chat5.ConversationListViewModel
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat.ConversationLinkFetch
import app.chat.updateQuickReactions
import realtime.MessageReactionUpdated as MessageEvent
import app.flow.ValueCollector
import app.locale.StringResolver
import logging.Log2 as Logger
import app.settings.BotsViewModel
import app.settings.ChatPrefsViewModel
import app.settings.SettingsUiState
import app.settings.SettingsViewModel
import app.toast.showSuccessText
import com.mirafen.data.remote.dto.BotDto
import com.mirafen.data.remote.dto.ChangeRoleRequest
import com.mirafen.data.remote.dto.ClientStateDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.PutPinnedBody
import com.mirafen.data.remote.dto.CreatePrivateRequest
import com.mirafen.data.remote.dto.EmailChangeRequest
import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.PingCallRequest
import com.mirafen.data.remote.dto.ReactionDto
import app.chat4.mergeReactions
import com.mirafen.data.remote.dto.UserDto
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * One suspend lambda class serves many unrelated bodies, chosen by caseIndex. The three captured
 * fields hold up to three values whose meaning depends on the case. As a suspend function of one
 * argument it is what launch takes as its block; each run is a continuation of its own (create).
 */
internal class MultiActionSuspendLambda : ContinuationImpl, suspend (Any?) -> Unit {
    /**
     * Resume point of the state machine: 0 before runCase has started the body and 1 after it has.
     * Any other value makes runCase throw.
     */
    @JvmField
    var labelField = 0

    /**
     * Chooses which body invokeSuspend runs and which slots create copies into the new instance.
     * It is fixed for the object's lifetime.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The one slot every constructor fills. Its type depends on caseIndex, for example a
     * CallManager for case 15 or an invite code String for case 7.
     */
    @JvmField
    val captured3: Any?

    @JvmField
    var captured2: Any? = null

    /**
     * captured2 and captured are vars, unlike captured3, because create writes the invoke argument
     * into one of them after construction for cases 1, 13, 14 and 15.
     */
    @JvmField
    var captured: Any? = null

    /**
     * Used for cases that capture a single value. captured and captured2 stay null until create
     * fills one in.
     */
    constructor(captured3: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(completion) {
        this.caseIndex = caseIndex
        this.captured3 = captured3
    }

    /**
     * Two-value form; captured stays null here, and it is the slot create fills afterwards for
     * cases 1, 13 and 14.
     */
    constructor(captured2: Any?, captured3: Any?, completion: Continuation<Any?>?, caseIndex: Int) : super(completion) {
        this.caseIndex = caseIndex
        this.captured2 = captured2
        this.captured3 = captured3
    }

    /**
     * Three-value form, used by create for every case that reads all three slots and for the
     * fallback index 20.
     */
    constructor(
        captured: Any?,
        captured2: Any?,
        captured3: Any?,
        completion: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(completion) {
        this.caseIndex = caseIndex
        this.captured = captured
        this.captured2 = captured2
        this.captured3 = captured3
    }

    // Runs the body as a child coroutine that resumes this continuation once it completes.
    private fun runCase(result: Result<Any?>, body: suspend () -> Unit): Any? {
        // On first entry labelField is 0. A failed incoming result is rethrown, and the label
        // moves to 1 before the body starts so that a later resume lands on the second branch.
        when (labelField) {
            0 -> {
                result.getOrThrow()
                labelField = 1
                // If the body finishes without suspending, its result is dropped and Unit is
                // returned at once. If it suspends, the body later resumes this continuation,
                // which calls invokeSuspend again and returns here with labelField 1.
                val outcome = body.startCoroutineUninterceptedOrReturn(this)
                if (outcome === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Second entry, after the body has completed: a failure from the body surfaces here as
            // an exception, and success falls through to Unit.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

    /**
     * Case 19: captured is the SettingsViewModel, captured2 the new email address and captured3
     * the settings state whose password is sent.
     */
    private fun sendEmailChangeCode(result: Result<Any?>): Any? = runCase(result) {
        val state = captured3 as SettingsUiState
        val viewModel = captured as SettingsViewModel
        // Accounts flagged isViaGoogle send no password; any other account sends the password held
        // in the state.
        val password = if (state.isViaGoogle) null else state.emailChangePassword
        when (val response = ErrorMapper.safeCall { viewModel.authRepository.api.requestEmailChange(EmailChangeRequest(captured2 as String, password)) }) {
            is ApiSuccess -> {
                viewModel.toastStore.showSuccessText(
                    "\u041a\u043e\u0434 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d \u043d\u0430 \u043d\u043e\u0432\u044b\u0439 email"
                )
                // Both outcomes clear emailChangeLoading, so the request indicator stops after
                // any response.
                viewModel.uiState.update { it.copy(emailChangePending = true, emailChangeLoading = false) }
            }
            is ApiError -> viewModel.uiState.update {
                // On error the message goes into the state's error field rather than into a toast.
                it.copy(error = response.message, emailChangeLoading = false)
            }
        }
    }

    /**
     * Builds a fresh instance on each invoke, so separate runs never share labelField. Most cases
     * copy the slots unchanged; cases 1, 13 and 14 store the invoke argument in captured, and case
     * 15 stores it in captured2. For example, case 13 built with (a, b) and invoked with x becomes
     * captured = x, captured2 = a, captured3 = b.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (caseIndex) {
            0 -> MultiActionSuspendLambda(captured3, continuation, 0)
            1 -> MultiActionSuspendLambda(captured2, captured3, continuation, 1).also { it.captured = value }
            2 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 2)
            3 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 3)
            4 -> MultiActionSuspendLambda(captured3, continuation, 4)
            5 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 5)
            6 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 6)
            7 -> MultiActionSuspendLambda(captured2, captured3, continuation, 7)
            8 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 8)
            9 -> MultiActionSuspendLambda(captured2, captured3, continuation, 9)
            10 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 10)
            11 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 11)
            12 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 12)
            13 -> MultiActionSuspendLambda(captured2, captured3, continuation, 13).also { it.captured = value }
            14 -> MultiActionSuspendLambda(captured2, captured3, continuation, 14).also { it.captured = value }
            15 -> MultiActionSuspendLambda(captured3, continuation, 15).also { it.captured2 = value }
            16 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 16)
            17 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 17)
            18 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 18)
            19 -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 19)
            else -> MultiActionSuspendLambda(captured, captured2, captured3, continuation, 20)
        }
    }

    /**
     * Obtains the caller's continuation without interception, wraps it in a fresh instance via
     * create and runs that instance's invokeSuspend directly. Whatever comes back, Unit or
     * COROUTINE_SUSPENDED, is handed to the caller as the suspend result.
     */
    override suspend fun invoke(p1: Any?): Unit = suspendCoroutineUninterceptedOrReturn { p2 ->
        val lambda = create(p1, p2) as MultiActionSuspendLambda
        if (caseIndex == 4) {
            // The event collection of this case never returns normally
            lambda.invokeSuspend(Result.success(Unit))
            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
        }
        lambda.invokeSuspend(Result.success(Unit))
    }

    /**
     * Dispatches on caseIndex. Every branch except 19 wraps its body in runCase, and 19 goes
     * through sendEmailChangeCode, which does the same.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (caseIndex) {
            // Kinds 1, 2, 3, 6, 13 and 14 were written for gesture, scroll and message classes of another
            // version that nothing here builds, and kind 0 is Compose's own apply-notification loop
            // (UnlaunchedMultiActionSuspendLambdaKinds.kt keeps them).
            4 -> runCase(result) {
                // Case 4: captured3 is the ConversationViewModel whose draft events are collected
                // for as long as this coroutine lives.
                val viewModel = captured3 as ConversationViewModel
                val draftRef = Ref.ObjectRef<String>()
                // The ref is seeded with the stored draft for this conversation before the first
                // event arrives, and that same ref object is handed to the collector.
                draftRef.element = viewModel.draftStore.getDraftText(viewModel.conversationId)
                viewModel.drafts.eventFlow.collect(ValueCollector(viewModel, 8, draftRef))
            }
            // Case 5 applies a reaction event to the cached messages of this conversation; only
            // the message whose id equals event.messageId changes.
            5 -> runCase(result) {
                val event = captured3 as MessageEvent
                val viewModel = captured2 as ConversationViewModel
                // A non-null list in captured replaces that message's reactions outright. Null
                // falls back to merging the event's reactions into the existing ones.
                val reactions = captured as List<Any?>?
                if (reactions != null) {
                    viewModel.messageStore.mutateMessages(viewModel.conversationId) { messages, _ ->
                        messages.map { if (it.id == event.messageId) it.copy(reactions = reactions as List<ReactionDto>) else it }
                    }
                } else {
                    // The event's reactions, keeping the cached "mine" where the event leaves it out.
                    viewModel.messageStore.mutateMessages(viewModel.conversationId) { messages, _ ->
                        messages.map { if (it.id == event.messageId) it.copy(reactions = mergeReactions(it.reactions, event.reactions)) else it }
                    }
                }
            }
            7 -> runCase(result) {
                // Case 7 joins by invite: captured2 is the list view model and captured3 the
                // invite code passed to ConversationLinkFetch.
                val viewModel = captured2 as ConversationListViewModel
                when (val response = ErrorMapper.safeCall { ConversationLinkFetch(1, viewModel.repo, captured3 as String)() as ConversationDto }) {
                    is ApiSuccess -> {
                        // On success the preview fields and the joining flag are cleared before
                        // the list reloads. Then the conversation with the returned id is opened.
                        viewModel.uiState.update { it.copy(invitePreview = null, invitePreviewCode = null, inviteJoining = false) }
                        viewModel.loadConversations()
                        viewModel.navTargetStore.openConversation(response.data.id, null)
                    }
                    is ApiError -> {
                        // Only inviteJoining is reset on failure, so the invite preview stays in
                        // the state. The toast prefers the server message and falls back to a
                        // translated string.
                        viewModel.uiState.update { it.copy(inviteJoining = false) }
                        viewModel.toastStore.showError(
                            response.message ?: StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0432\u0441\u0442\u0443\u043f\u0438\u0442\u044c",
                            )
                        )
                    }
                }
            }
            8 -> runCase(result) {
                // Case 8 saves pin order: captured2 is the list being sent and captured3 the list
                // to restore if the request fails.
                val viewModel = captured as ConversationListViewModel
                val state = viewModel.uiState
                // On success pinnedIds takes the list the server returns rather than the one sent,
                // so any change the server makes is what the state holds.
                when (val response = ErrorMapper.safeCall { viewModel.repo.api.updatePinned(PutPinnedBody(captured2 as ArrayList<Long>)) }) {
                    is ApiSuccess -> state.update { it.copy(pinnedIds = response.data.pinned) }
                    is ApiError -> {
                        // On failure pinnedIds is set back to captured3, and the toast falls back
                        // to a translated string when the error has no message.
                        val previous = captured3 as List<Long>
                        state.update { it.copy(pinnedIds = previous) }
                        viewModel.toastStore.showError(
                            response.message ?: StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c",
                            )
                        )
                    }
                }
            }
            9 -> runCase(result) {
                // Case 9 opens a private chat with the user in captured3 through the ChatViewModel
                // in captured2.
                val viewModel = captured2 as ChatViewModel
                val response = ErrorMapper.safeCall {
                    // Inside the safeCall block, a reply without a conversation is turned into an
                    // exception that carries the reply's message.
                    viewModel.repository.api.createOrGetPrivate(CreatePrivateRequest((captured3 as UserDto).id))
                        .let { it.conversation ?: error(it.message.orEmpty()) }
                }
                // The wrapped result, success or error, is passed on unexamined; all branching
                // happens in handleOpenChatResult.
                viewModel.handleOpenChatResult(response)
            }
            10 -> runCase(result) {
                // Case 10: captured is the info view model, captured2 the member whose role
                // changes and captured3 the new role string sent in ChangeRoleRequest.
                val viewModel = captured as ConversationInfoViewModel
                val member = captured2 as MemberDto
                when (val response = ErrorMapper.safeCall { viewModel.api.changeMemberRole(
                    viewModel.conversationId,
                    member.id,
                    ChangeRoleRequest(captured3 as String),
                ) }) {
                    is ApiSuccess -> {
                        viewModel.toastController.showSuccess(
                            StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u0420\u043e\u043b\u044c \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0430",
                            )
                        )
                        // Reloading happens only on success; the error branch just shows the
                        // message.
                        viewModel.reload()
                    }
                    is ApiError -> viewModel.toastController.showError(response.message)
                }
            }
            11 -> runCase(result) {
                // Case 11 creates an invite link, passing the optional Int in captured2 and the
                // optional String in captured3 through unchanged, nulls included.
                val viewModel = captured as ConversationInfoViewModel
                when (val response = viewModel.repository.createInviteLink(
                    viewModel.conversationId,
                    captured2 as Int?,
                    captured3 as String?,
                )) {
                    is ApiSuccess -> {
                        // The new link is appended to the end of inviteLinks instead of reloading
                        // the whole state.
                        viewModel.state.update { it.copy(inviteLinks = it.inviteLinks + listOf(response.data)) }
                        viewModel.toastController.showSuccessText("\u0421\u0441\u044b\u043b\u043a\u0430 \u0441\u043e\u0437\u0434\u0430\u043d\u0430")
                    }
                    is ApiError -> viewModel.toastController.showError(
                        response.message ?: StringResolver.translate(
                            StringResolver.currentLanguage(),
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u0441\u0441\u044b\u043b\u043a\u0443",
                        )
                    )
                }
            }
            12 -> runCase(result) {
                // Case 12 saves group or channel edits: captured3 is the loaded info, captured2
                // the edit state and captured the view model.
                val info = captured3 as ConversationInfoDto
                val editState = captured2 as ConversationInfoUiState
                // Visibility is lowercased before it is compared and before it is sent, so an edit
                // value of "Public" counts as public.
                val visibility = editState.editVisibility.lowercase()
                val viewModel = captured as ConversationInfoViewModel
                // The fields depend on info.type. A channel with visibility "Public" sends
                // membersCanPin as null, visibility as "public" and includes the username. A
                // private channel sends no username. Any other type sends membersCanPin and nulls
                // for visibility and username.
                val response = viewModel.repository.saveGroup(
                    viewModel.conversationId,
                    editState.editName,
                    editState.editDescription,
                    if (info.type == "channel") null else editState.editMembersCanPin,
                    if (info.type == "channel") visibility else null,
                    if (info.type == "channel" && visibility == "public") editState.editUsername else null,
                    editState.avatarUri,
                )
                // This response is checked through isSuccess and exceptionOrNull instead of the
                // ApiSuccess and ApiError types the other cases match on.
                when {
                    response.isSuccess -> {
                        viewModel.toastController.showSuccessText("\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043e")
                        // Success clears saving first and then reloads.
                        viewModel.state.update { it.copy(saving = false) }
                        viewModel.reload()
                    }
                    else -> {
                        viewModel.toastController.showError(
                            response.exceptionOrNull()?.message ?: StringResolver.translate(
                                StringResolver.currentLanguage(),
                                "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c",
                            )
                        )
                        // saving is cleared on both outcomes, so the save indicator stops after
                        // any response.
                        viewModel.state.update { it.copy(saving = false) }
                    }
                }
            }
            15 -> runCase(result) {
                // Case 15: captured3 is the CallManager. Its state is read fresh on every round,
                // so a change in call id or status between pings is picked up.
                val callManager = captured3 as CallManager
                // Pings the server every 5 seconds while the call is in progress
                while (true) {
                    val callState = callManager.state.value
                    val callId = callState.conversationId
                    val sessionId = callState.callId
                    // Pings only when a conversation id and a non-blank call id both exist and the
                    // status is one of the four in-progress values. Otherwise the loop just waits
                    // and checks again.
                    if (callId != null && sessionId != null && !sessionId.isBlank()) {
                        val status = callState.status
                        if (status == CallStatus.OUTGOING || status == CallStatus.CONNECTING ||
                            status == CallStatus.ACTIVE || status == CallStatus.RECONNECTING
                        ) {
                            // An exception from pingCall becomes null and is treated like an
                            // active reply: no hang-up, just the next wait.
                            val response = runCatching {
                                callManager.api.pingCall(callId, PingCallRequest(sessionId))
                            }.getOrNull()
                            if (response != null && !response.active) {
                                // Worked through, the test below hangs up unless there are remote
                                // participants and the status is ACTIVE or RECONNECTING. Examples:
                                // ACTIVE with two remote participants stays; CONNECTING with
                                // remote participants still leaves; ACTIVE with none leaves.
                                val room = callManager.room
                                val hasRemoteParticipants = room != null && room.remoteParticipants.isNotEmpty()
                                // Stays in the call while remote participants are still connected
                                if ((status != CallStatus.RECONNECTING || !hasRemoteParticipants) &&
                                    (!hasRemoteParticipants || status != CallStatus.ACTIVE)
                                ) {
                                    Logger.info("[call] ping active=false, leaving locally")
                                    // hangUp ends the call locally, and the return leaves the
                                    // loop, so pinging stops once the call is left.
                                    callManager.hangUp(null)
                                    return@runCase
                                }
                            }
                        }
                    }
                    // The wait also runs after a failed ping or after an inactive reply that was
                    // ignored. Cancelling the coroutine throws out of delay and ends the loop.
                    delay(5000L)
                }
            }
            16 -> runCase(result) {
                // Case 16 reconnects the room: captured is the CallManager, and captured2 and
                // captured3 are the two strings handed to connectRoom. Video is chosen when the
                // current mode is "video".
                val callManager = captured as CallManager
                try {
                    callManager.connectRoom(
                        captured2 as String,
                        captured3 as String,
                        callManager.state.value.mode == "video",
                    )
                } catch (e: CancellationException) {
                    // Cancellation is rethrown, so stopping this job is neither logged as a
                    // failure nor allowed to end the call.
                    throw e
                } catch (e: Throwable) {
                    Logger.warn("[call] reconnect failed", e)
                    // Any other failure logs a warning and finishes the call with status "ended".
                    callManager.finishCall("ended")
                }
            }
            17 -> runCase(result) {
                // Case 17 opens a chat with the bot in captured2 and hands the conversation id to
                // the callback in captured3.
                val viewModel = captured as BotsViewModel
                // If the reply has no conversation or no id, the callback is skipped and no toast
                // is shown.
                when (val response = ErrorMapper.safeCall { viewModel.api.createOrGetPrivate(CreatePrivateRequest((captured2 as BotDto).id)) }) {
                    is ApiSuccess -> response.data.conversation?.id?.let { (captured3 as (Long) -> Unit).invoke(it) }
                    is ApiError -> viewModel.toastStore.showError(response.message)
                }
            }
            18 -> runCase(result) {
                // Case 18 saves quick reactions: captured2 is the chosen cards, captured3 the
                // cards to restore on failure and captured the view model.
                val selected = captured2 as List<EmojiCardDto>
                val viewModel = captured as ChatPrefsViewModel
                val state = viewModel.uiState
                val emojiIds = selected.map { it.emojiId }
                when (val response = ErrorMapper.safeCall { viewModel.account.updateQuickReactions(ArrayList(emojiIds)) as ClientStateDto }) {
                    is ApiSuccess -> {
                        val quickReactions = response.data.quickReactions
                        // An empty list from the server falls back to the local selection. For
                        // example, choosing three cards and getting back an empty quickReactions
                        // stores those three cards.
                        viewModel.emojiStore.setQuickReactions(if (quickReactions.isNotEmpty()) quickReactions else selected)
                    }
                    is ApiError -> {
                        val previous = captured3 as List<EmojiCardDto>
                        state.update { it.copy(quick = previous, saving = false) }
                        viewModel.toastStore.showError(response.message)
                        // The early return skips the final saving update, because this branch
                        // has already cleared it.
                        return@runCase
                    }
                }
                // Reached only on success; it clears the saving flag after the store is updated.
                state.update { it.copy(saving = false) }
            }
            // Case 19 lives in its own method but follows the same runCase path.
            19 -> sendEmailChangeCode(result)
            else -> runCase(result) {
                // Reached for caseIndex 20 and for any index not listed above. It collects the
                // flow in captured2 into the produceState scope in captured3, using the context in
                // captured.
                val scope = captured3 as ProduceStateScope<Any?>
                val flow = captured2 as Flow<Any?>
                val context = captured as CoroutineContext
                // With EmptyCoroutineContext the flow is collected in the current context. Any
                // other context wraps the collection in withContext so that it runs there.
                if (context == EmptyCoroutineContext) {
                    flow.collect { scope.value = it }
                } else {
                    withContext(context) {
                        flow.collect { scope.value = it }
                    }
                }
            }
        }
    }
}

/*
 * Packs several unrelated suspend bodies into one callable type. Each constructor stores its
 * arguments in six untyped slots plus a case number, and invoke casts the slots back and runs the
 * body that number selects. The bodies run a block while a lifecycle holds a state, feed channel
 * values into animation launches, run a block under a priority mutex, reconcile local and server
 * drafts, detect tap gestures, save or download media, drive a recomposer, scroll a chat list,
 * resend a message, search messages, or run a block under a semaphore permit. Every read is an
 * unchecked cast, so a constructor's slot layout must match its case.
 */
package androidx.lifecycle

import android.net.Uri
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatorMutex as PriorityMutex
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.lazy.LazyListState as ListScrollState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope as PointerScope
import app.chat4.ChatMessage
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel as ChatViewModel
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.SearchMessagesResponse
import app.locale.StringResources as Localizer
import java.time.OffsetDateTime
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import app.chat.ui3.MediaItem
import app.chat.ui3.MediaSaver2 as MediaSaver
import app.chat.ui3.ProgressPercentLambda as ProgressUpdater
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper.safeCall as safeApiCall
import platform.AnimationScale
import platform.DurationScale
import androidx.lifecycle.LifecycleObserver as RecomposerLifecycleObserver
import app.chat.DraftRepository
import repository.DraftSyncAction
import app.emoji.sync.MessageMeta as DraftSyncState
import app.emoji.sync.MediaCache as MediaDownloader
import app.chat2.ToastController

/**
 * Suspend block whose caseIndex selects the body to run on the captured values.
 */
@Suppress("UNCHECKED_CAST")
class n0_2 private constructor(
    val caseIndex: Int,
    val sixth: Any?,
    val fifth: Any?,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Case 0 layout: lifecycle in first, target state in second, scope in third and block in
     * fourth; the completion argument is not stored.
     */
    constructor(
        lifecycle: Lifecycle,
        state: Lifecycle.State,
        scope: CoroutineScope,
        block: suspend CoroutineScope.() -> Unit,
        completion: Continuation<*>?,
    ) : this(0, null, null, lifecycle, state, scope, block)

    /**
     * Case 2 layout: the mutex goes in third and the block in fourth.
     */
    constructor(mutex: PriorityMutex, block: suspend () -> Any?) : this(2, null, null, null, null, mutex, block)

    /**
     * Case 1 layout: channel, animatable and the two states fill first through fourth, in that
     * order.
     */
    constructor(
        channel: Channel<Any?>,
        target: Animatable<*, *>,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
    ) : this(1, null, null, channel, target, firstState, secondState)

    /**
     * Case 4 layout: the pointer scope goes in fifth and the handlers fill first through fourth;
     * invoke passes them to the gesture call by slot, so reordering them here changes which
     * handler fires.
     */
    constructor(
        pointerScope: PointerScope,
        onPress: Function3<*, *, *, *>,
        onDoubleTap: Function1<*, *>,
        onLongPress: Function1<*, *>,
        onTap: Function1<*, *>,
    ) : this(4, null, pointerScope, onPress, onDoubleTap, onLongPress, onTap)

    /**
     * Layout for bodies that read only second, third and fourth, such as draft reconciliation and
     * the semaphore body.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, caseIndex: Int) :
        this(caseIndex, null, null, null, second, third, fourth)

    /**
     * Full layout for cases that also read sixth and fifth; the completion argument is dropped.
     */
    constructor(sixth: Any?, fifth: Any?, first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, caseIndex: Int) :
        this(caseIndex, sixth, fifth, first, second, third, fourth)

    /**
     * Case 7 layout: duration-scale holder in sixth, recomposer in first, owner in second,
     * observer in third and view in fourth.
     */
    constructor(
        durationScale: Ref.ObjectRef<DurationScale?>,
        recomposer: Recomposer,
        owner: LifecycleOwner,
        observer: RecomposerLifecycleObserver,
        view: View,
    ) : this(7, durationScale, null, recomposer, owner, observer, view)

    /**
     * Every branch yields Unit except case 2, which returns whatever the mutex body returns.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (caseIndex) {
            0 -> {
                val lifecycle = first as Lifecycle
                // A destroyed lifecycle cannot reach the state again, so no observer is registered
                // and the block is not started.
                if (lifecycle.currentState == Lifecycle.State.DESTROYED) return Unit
                // Passed to the observer; whatever job ends up stored here is cancelled by the
                // finally step.
                val launchedJob = Ref.ObjectRef<Job?>()
                var observer: m0_2? = null
                try {
                    // The lambda only builds and registers the observer and suspends until the
                    // continuation is resumed or cancelled, so every exit passes through the
                    // cleanup below.
                    suspendCancellableCoroutine<Unit> { cont ->
                        val state = second as Lifecycle.State
                        // For example, with STARTED, upTo gives ON_START and downFrom gives
                        // ON_STOP, the events that enter and leave the state.
                        val startEvent = Lifecycle.Event.upTo(state)
                        val cancelEvent = Lifecycle.Event.downFrom(state)
                        val eventObserver = m0_2(
                            startEvent,
                            launchedJob,
                            third as CoroutineScope,
                            cancelEvent,
                            cont,
                            kotlinx.coroutines.sync.Mutex(),
                            fourth as suspend CoroutineScope.() -> Unit,
                        )
                        // Kept outside the lambda so the finally block can unregister it.
                        observer = eventObserver
                        lifecycle.addObserver(eventObserver)
                    }
                } finally {
                    // Runs on cancellation as well, so neither the job nor the observer outlives
                    // this call.
                    launchedJob.element?.cancel()
                    observer?.let { lifecycle.removeObserver(it) }
                }
                Unit
            }
            1 -> {
                val channel = first as Channel<Any?>
                // Each iteration suspends for the next value, and the loop ends only when the
                // channel closes.
                for (item in channel) {
                    // Only the newest queued value is handled.
                    val latest = channel.tryReceive().getOrNull() ?: item
                    // Each value starts its own coroutine in the caller's scope, and the loop does
                    // not wait for it, so earlier launches may still be running.
                    scope.launch(
                        block = l0_2(
                            latest,
                            second as Animatable<*, *>,
                            third as MutableState<Any?>,
                            fourth as MutableState<Any?>,
                            null,
                            2,
                        ) as suspend CoroutineScope.() -> Unit,
                    )
                }
                Unit
            }
            2 -> {
                val mutex = third as PriorityMutex
                // The library's mutate installs this body as the current mutator at the default
                // priority, cancels the one it displaces, and holds its lock until the interrupted
                // body has left, so two bodies never run at once.
                mutex.mutate { (fourth as suspend () -> Any?).invoke() }
            }
            3 -> {
                val drafts = second as DraftRepository
                // Metadata for all drafts is read once and looked up by conversation id inside the
                // loop.
                val syncStates = drafts.store.collectDraftMetas()
                for (conversation in third as List<ConversationDto>) {
                    val activeId = fourth as Long?
                    // The open conversation keeps its draft as it is.
                    if (activeId != null && conversation.id == activeId) continue
                    val localText = drafts.store.getDraftText(conversation.id)
                    val state = syncStates[conversation.id]
                    val draft = conversation.draft
                    // With a server draft, the server copy is applied when there is no local
                    // metadata or the metadata is synced; unsynced metadata makes the newer side
                    // win.
                    val action = if (draft != null) {
                        if (state == null) {
                            DraftSyncAction.APPLY
                        } else if (!state.synced) {
                            // A missing or unparseable server time becomes 0; a local timestamp of
                            // 2000 against 1000 gives PUSH, 1000 against 2000 gives APPLY, and a
                            // tie gives PUSH.
                            val remoteUpdatedAt = draft.updatedAt?.let {
                                runCatching { OffsetDateTime.parse(it).toInstant().toEpochMilli() }.getOrNull()
                            } ?: 0L
                            if (state.timestamp >= remoteUpdatedAt) DraftSyncAction.PUSH else DraftSyncAction.APPLY
                        } else {
                            DraftSyncAction.APPLY
                        }
                    } else if (state == null) {
                        if (localText.isBlank()) DraftSyncAction.KEEP else DraftSyncAction.UPLOAD
                    } else if (!state.synced) {
                        DraftSyncAction.PUSH
                    } else {
                        DraftSyncAction.CLEAR
                    }
                    when (action) {
                        DraftSyncAction.APPLY -> drafts.saveDraft(conversation.id, conversation.draft, false)
                        DraftSyncAction.PUSH -> drafts.replaceSaveJob(conversation.id, 300L)
                        DraftSyncAction.UPLOAD -> {
                            // Stores new metadata with the current time and false before
                            // scheduling the save job.
                            drafts.store.updateDraft(
                                conversation.id,
                                DraftSyncState(System.currentTimeMillis(), null, false),
                            )
                            drafts.replaceSaveJob(conversation.id, 300L)
                        }
                        DraftSyncAction.CLEAR -> {
                            // Empties the text and drops the metadata, so a later pass with no
                            // server draft sees blank text with no metadata and picks KEEP.
                            drafts.store.saveDraft(conversation.id, "")
                            drafts.store.updateDraft(conversation.id, null)
                        }
                        DraftSyncAction.KEEP -> Unit
                    }
                }
                Unit
            }
            4 -> {
                // The library's detectTapGestures runs the press, tap, double-tap and long-press
                // loop on each gesture.
                (fifth as PointerScope).detectTapGestures(
                    onDoubleTap = second as ((Offset) -> Unit)?,
                    onLongPress = third as ((Offset) -> Unit)?,
                    onPress = first as suspend PressGestureScope.(Offset) -> Unit,
                    onTap = fourth as ((Offset) -> Unit)?,
                )
                Unit
            }
            5 -> {
                val toast = first as ToastController
                val item = sixth as MediaItem
                val localUri = item.url
                val resolved = (second as MediaDownloader).getUri(item.url, item.id)
                // A file: URI from the downloader is preferred; otherwise the item's own url is
                // used when it is present.
                val source = if (resolved.startsWith("file:")) {
                    resolved
                } else if (localUri == null || localUri.isBlank()) {
                    if (item.url.startsWith("http")) item.url else localUri ?: resolved
                } else {
                    localUri
                }
                // A video without a name is saved as video.mp4, and an image without a name passes
                // null to the saver.
                val fileName = item.name ?: if (item.isVideo) "video.mp4" else null
                val result = (fifth as MediaSaver).save(source, item.isVideo, fileName)
                (fourth as MutableState<Boolean>).value = false
                // The flag in fourth has already been cleared whatever the outcome; success and
                // failure each show their own toast.
                if (result.isSuccess) {
                    toast.showSuccess("Сохранено в галерею")
                } else {
                    toast.showError("Не удалось сохранить")
                }
                Unit
            }
            6 -> {
                val downloading = fourth as MutableState<Boolean>
                try {
                    // Progress goes through ProgressUpdater built on the value in third, and a
                    // non-null file reaches the callback in second as a file URI string.
                    val file = (sixth as MediaDownloader).getOrDownload(
                        fifth as String,
                        (first as MediaItem).id,
                        onProgress = ProgressUpdater(third as f1.a1_2, 0) as (Long, Long?) -> Unit,
                    )
                    if (file != null) {
                        (second as (String) -> Unit).invoke(Uri.fromFile(file).toString())
                    }
                } catch (e: Exception) {
                    // A failed download only ends the progress state.
                } finally {
                    // Cleared in finally, so the flag drops after success, failure or cancellation
                    // alike.
                    downloading.value = false
                }
                Unit
            }
            7 -> {
                val owner = second as LifecycleOwner
                var durationScaleJob: Job? = null
                try {
                    // When the holder has a scale, it is seeded from the current value before
                    // recomposition starts, and a child coroutine keeps it updated while
                    // recomposition runs.
                    val durationScale = (sixth as Ref.ObjectRef<DurationScale?>).element
                    durationScaleJob = if (durationScale != null) {
                        val scaleFlow = AnimationScale.flowFor((fourth as View).context.applicationContext)
                        durationScale.scaleFactor.floatValue = scaleFlow.value
                        scope.launch { scaleFlow.collect { durationScale.scaleFactor.floatValue = it } }
                    } else {
                        null
                    }
                    (first as Recomposer).runRecomposeAndApplyChanges()
                } finally {
                    // runRecomposeAndApplyChanges returns only when the recomposer closes or this
                    // coroutine is cancelled; either way the scale collector stops and the
                    // observer is removed from the owner's lifecycle.
                    durationScaleJob?.cancel()
                    owner.lifecycle.removeObserver(third as RecomposerLifecycleObserver)
                }
                Unit
            }
            8 -> {
                val initialScrollDone = second as MutableState<Boolean>
                val uiState = fifth as State<ChatUiState>
                // With no pending target id there is nothing to scroll to.
                val targetId = uiState.value.scrollToMessageId ?: return Unit
                // If the id is not in the list, onScrolledToMessage is not called, so the request
                // stays pending.
                val index = (first as List<*>).indexOf(targetId)
                if (index < 0) return Unit
                // One is added while loadingMore is set; for example, index 4 becomes item 5.
                val itemIndex = index + if (uiState.value.loadingMore) 1 else 0
                // The list jumps without animation before the first completed scroll or while the
                // state in third is true, and animates otherwise.
                val instant = !initialScrollDone.value || (third as MutableState<Boolean>).value
                (fourth as ListScrollState).let { if (instant) it.scrollToItem(itemIndex) else it.animateScrollToItem(itemIndex) }
                (sixth as ChatViewModel).onScrolledToMessage()
                // Set only after a scroll has finished, so later targets animate unless the state
                // in third says otherwise.
                initialScrollDone.value = true
                Unit
            }
            9 -> {
                val viewModel = fifth as ChatViewModel
                // A message with no content is not resent.
                val text = (sixth as ChatMessage).content ?: return Unit
                // Queued with the key in first, the current conversation, the text, the id of the
                // optional message in second and no attachments; it is then sent and the messages
                // are reloaded.
                viewModel.outbox.enqueue(
                    first as String,
                    viewModel.conversationId,
                    text,
                    (second as ChatMessage?)?.id,
                    emptyList(),
                )
                viewModel.outbox.sendDue(viewModel.conversationId, true)
                viewModel.reloadMessages()
                Unit
            }
            // Case 10 takes its query values from the slots inside the helper. Any case number
            // without its own branch runs the block in third on the value in fourth while holding
            // one permit of the semaphore in second.
            10 -> searchAndApplyResults(sixth as ChatViewModel)
            else -> {
                (second as Semaphore).withPermit {
                    (third as suspend (Any?) -> Any?).invoke(fourth)
                }
                Unit
            }
        }
    }

    /**
     * Runs the search through safeApiCall, passing fifth and first through fourth as query parts
     * in argument order, with the third argument fixed to null.
     */
    private suspend fun searchAndApplyResults(viewModel: ChatViewModel): Any? {
        val response = safeApiCall {
            viewModel.api.searchMessages(
                viewModel.conversationId,
                fifth as String?,
                null,
                first as Long?,
                second as String?,
                third as String?,
                fourth as String?,
            )
        }
        // An error response only writes its message into the UI state's error field and leaves the
        // messages alone.
        when (response) {
            is ApiSuccess<*> -> {
                val results = (response.data as SearchMessagesResponse).messages.map { viewModel.toUiMessage(it) }
                if (results.isEmpty()) {
                    // An empty result shows a translated not-found error and leaves the state
                    // unchanged.
                    viewModel.toastStore.showError(Localizer.translate(Localizer.currentLanguage(), "Ничего не найдено"))
                } else {
                    viewModel.uiStateFlow.update { ui ->
                        val knownIds = ui.messages.map { it.id }.toSet()
                        // Results already present are dropped and new ones go before the existing
                        // messages; results a, b against messages b, c give a, b, c.
                        ui.copy(messages = results.filter { it.id !in knownIds } + ui.messages)
                    }
                    // The last result is highlighted even when it was already in the list.
                    viewModel.setHighlightedMessage(results.last().id, 1500L)
                }
            }
            is ApiError -> viewModel.uiStateFlow.update { ui -> ui.copy(error = response.message) }
        }
        return Unit
    }
}

/*
 * Runs three suspend tasks in one resumable state machine chosen by variant and advanced by state.
 * Variant 0 suspends on viewModel.uiState until a message with id conversationId appears, then
 * returns that message. Variant 1 installs the emoji set conversationId through
 * ErrorMapper.safeCall, awaits refreshPacks on success and shows a toast. Other variants request
 * the page after conversationId, merge it into uiState and may then await loadConversation. Each
 * invokeSuspend call resumes at the branch named by state, so state is always set before a
 * suspending call, and every run starts from a fresh instance made by create with state 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat4

import com.mirafen.data.remote.dto.ConversationPageDto
import com.mirafen.data.remote.dto.MessageDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import app.locale.StringResources
import app.locale.StringResolver
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ErrorMapper

// One coroutine class for three tasks: 0 waits for a message, 1 adds a pack, anything else loads a message page.
internal class ConversationLoadLambda(
    val viewModel: ConversationViewModel,
    val conversationId: Long?,
    completion: Continuation<Any?>?,
    val variant: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Resume point: 0 before the first suspension, 1 after the first call returns, and 2 after the
     * follow-up call (refreshPacks or loadConversation); variant 0 uses only 0 and 1, and any
     * other value makes invokeSuspend throw.
     */
    var state: Int = 0

    /**
     * Makes a new instance with state 0 that shares the captured fields; the scope value is
     * ignored, so one lambda object can be started any number of times without reusing its state.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ConversationLoadLambda(viewModel, conversationId, completion as Continuation<Any?>, variant)
    }

    /**
     * Runs a new copy rather than this instance until its first suspension; the result is either
     * COROUTINE_SUSPENDED or the task's finished value.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as ConversationLoadLambda).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val unit = Unit
        when (variant) {
            0 -> {
                val suspend = COROUTINE_SUSPENDED
                val current: Any?
                when (state) {
                    0 -> {
                        result.throwOnFailure()
                        val value = viewModel.uiState
                        val predicate: suspend (ChatUiState) -> Boolean = { s -> s.messages.any { it.id == conversationId } }
                        // Set before suspending, so the resume lands in branch 1 with the found
                        // ChatUiState as its result.
                        state = 1
                        // first(predicate) finishes on the first emitted state that contains the
                        // id; if ids 5 and 9 are shown and conversationId is 9 it returns without
                        // suspending, otherwise the coroutine waits until such a state is emitted.
                        current = (suspend { value.first(predicate) }).startCoroutineUninterceptedOrReturn(this)
                        if (current === suspend) return suspend
                    }
                    1 -> {
                        result.throwOnFailure()
                        current = result.getOrNull()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The id test is run again on the found state to pick out the matching message
                // from its list.
                return (current as ChatUiState).messages.first { it.id == conversationId!! }
            }
            1 -> {
                val toasts = viewModel.toastStore
                val suspend = COROUTINE_SUSPENDED
                val outcome: Any?
                when (state) {
                    0 -> {
                        result.throwOnFailure()
                        val uploader = viewModel.api
                        // conversationId carries the pack id here; a null value throws before any
                        // request is made.
                        val packId: Long = conversationId!!
                        state = 1
                        // The outcome, whether returned at once or delivered later through branch
                        // 1, is cast to ApiResult and matched below.
                        outcome = (suspend { ErrorMapper.safeCall { uploader.installEmojiSet(packId) } }).startCoroutineUninterceptedOrReturn(this)
                        if (outcome === suspend) return suspend
                    }
                    1 -> {
                        result.throwOnFailure()
                        outcome = result.getOrNull()
                    }
                    // Reached only when refreshPacks suspended; it shows the same success toast as
                    // the non-suspending path, so one toast appears either way.
                    2 -> {
                        result.throwOnFailure()
                        toasts.showSuccess(StringResources.translate("Набор добавлен"))
                        return unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                when (val result1 = outcome as ApiResult<*>) {
                    is ApiSuccess<*> -> {
                        state = 2
                        if ((suspend { viewModel.refreshPacks() }).startCoroutineUninterceptedOrReturn(this) === suspend) return suspend
                        toasts.showSuccess(StringResources.translate("Набор добавлен"))
                    }
                    is ApiError -> {
                        // On failure the ApiError message is shown, or a localized fallback text
                        // when it is null; the packs are not refreshed.
                        toasts.showError(
                            result1.message ?: StringResolver.localize(StringResolver.current(), "Нельзя добавить набор"),
                        )
                    }
                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                return unit
            }
            else -> {
                val uiState = viewModel.uiState
                val suspend = COROUTINE_SUSPENDED
                run loaded@{
                    val outcome: Any?
                    when (state) {
                        0 -> {
                            result.throwOnFailure()
                            val uploader = viewModel.repo
                            val value = viewModel.conversationId
                            state = 1
                            // The page after this lambda's id (the newest sent message's, from
                            // ScrollPositionCollector) in viewModel.conversationId.
                            outcome = (suspend { uploader.send(value, null, conversationId) }).startCoroutineUninterceptedOrReturn(this)
                            if (outcome === suspend) return suspend
                        }
                        1 -> {
                            result.throwOnFailure()
                            outcome = result.getOrNull()
                        }
                        2 -> {
                            result.throwOnFailure()
                            return@loaded
                        }
                        else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    when (val result2 = outcome as ApiResult<*>) {
                        is ApiError -> {
                            // compareAndSet fails if another writer changed uiState in between, so
                            // the copy is rebuilt from the fresh value until it is stored; only
                            // loadingNewer is cleared.
                            while (true) {
                                val value = uiState.value
                                if (uiState.compareAndSet(
                                        value,
                                        value.copy(loadingNewer = false),
                                    )
                                ) break
                            }
                            return unit
                        }
                        is ApiSuccess<*> -> {
                            val page = result2.data as ConversationPageDto
                            val list: List<MessageDto> = page.messages
                            // Attachment prefetch is started from the raw DTO list before the
                            // state is merged.
                            viewModel.prefetchMessageAttachments(list)
                            while (true) {
                                val value = uiState.value
                                // When hasMoreAfter is already false, the page is not merged.
                                // Only the fixed fields are written.
                                val copy = if (!value.hasMoreAfter) {
                                    value.copy(loadingNewer = false)
                                } else {
                                    // Keep only page messages that are not already shown, then merge and sort.
                                    val set = HashSet<Long>()
                                    // Ids already on screen; page messages with these ids are
                                    // dropped below.
                                    for (chatMessage in value.messages) {
                                        set.add(chatMessage.id)
                                    }
                                    val mappedList = ArrayList<ChatMessage>()
                                    for (dto in page.messages) {
                                        mappedList.add(viewModel.toChatMessage(dto))
                                    }
                                    val arrayList = ArrayList<ChatMessage>()
                                    for (o in mappedList) {
                                        if (!set.contains(o.id)) {
                                            arrayList.add(o)
                                        }
                                    }
                                    // New messages come first, then the shown ones, and the whole
                                    // list is resorted with ScheduledOrderComparator(4), so order
                                    // comes from the comparator alone; shown ids {1,2} and page
                                    // ids {2,3} give [3,1,2] before sorting.
                                    val mutableList = (arrayList + value.messages).sortedWith(ScheduledOrderComparator(4))
                                    // Paging stops when the server reports no more or when the
                                    // page adds nothing new; a page with hasMore true whose
                                    // messages are all shown still sets hasMoreAfter to false.
                                    value.copy(
                                        hasMoreAfter = page.hasMore && arrayList.isNotEmpty(),
                                        loadingNewer = false,
                                        messages = mutableList,
                                    )
                                }
                                // On a failed compareAndSet the whole merge is recomputed, because
                                // the shown messages may have changed.
                                if (uiState.compareAndSet(value, copy)) break
                            }
                            // Reads the state just written. When paging has ended, the latest
                            // messages are loaded.
                            if (!uiState.value.hasMoreAfter) {
                                // Set before loadConversation so that the resume skips the merge
                                // and goes straight to the final loadingNewer check.
                                state = 2
                                if ((suspend { viewModel.loadConversation() }).startCoroutineUninterceptedOrReturn(this) === suspend) {
                                    return suspend
                                }
                            }
                        }
                        else -> {
                            throw NoWhenBranchMatchedException()
                        }
                    }
                }
                // Reached after a merged page, or after loadLatest resumes. loadingNewer is only
                // cleared when the flag is still on.
                if (uiState.value.loadingNewer) {
                    // update retries like the loops above, so a concurrent change between the
                    // check and the write is kept.
                    uiState.update { it.copy(loadingNewer = false) }
                }
                return unit
            }
        }
    }
}

// Reloads the emoji sets and recent emoji after a pack is added, as installSetFromChip does.
private suspend fun ConversationViewModel.refreshPacks() {
    // The two requests run one after the other; the catalog is saved only when both succeed, and a
    // failure of either leaves it unchanged without any error shown here.
    val sets = ErrorMapper.safeCall { api.getEmojiSets() }
    val recent = ErrorMapper.safeCall { api.getRecentEmojis() }
    if (sets is ApiSuccess && recent is ApiSuccess) emojiCatalogStore.saveCatalog(sets.data, recent.data)
}

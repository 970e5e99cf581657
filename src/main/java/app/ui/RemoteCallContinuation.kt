/*
 * Runs as a suspend lambda with five behaviors chosen by kind, each written as a resumable state
 * machine on state. create copies the captured values into a fresh instance bound to a new
 * completion, and invoke runs that copy with a Unit result. Kind 0 shows a tooltip under a 1500 ms
 * timeout, then hides it unless the priority is PreventUserInput. Kind 1 confirms an email change
 * and syncs the returned user. Kind 2 creates an emoji set, and kind 3 creates a video download
 * and stores it. The remaining kind updates a drag target, then runs an anchored drag block
 * through restartable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.MutatePriority
import androidx.compose.material3.internal.restartable
import app.chat.AccountRepository
import app.chat.AuthRepository
import app.chat.MessageUploader
import app.compose.AnchoredDragBlockLambda
import app.content.CurrentAnchorsLambda
import app.coroutines.TimeoutScope
import app.coroutines.TimeoutSupport
import app.drag.DragTargetState
import app.locale.StringResolver
import app.popup.ShowTooltipBlock
import app.tooltip.TooltipTransition
import com.mirafen.data.remote.dto.AuthResponse
import com.mirafen.data.remote.dto.CreateEmojiSetRequest
import com.mirafen.data.remote.dto.EmailChangeConfirmRequest
import com.mirafen.data.remote.dto.UserDto
import com.mirafen.data.remote.dto.VideoDownloadDto
import com.mirafen.data.remote.dto.VideoDownloadRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Captured values by kind: 0 holds TooltipController, TooltipTransition and MutatePriority in
 * third, first and second. 1 holds the repository in first and the code in second, with third
 * later holding the user. 2 and 3 hold the uploader or repository in third and two strings.
 * Otherwise third holds the drag state, first the target and second the drag block.
 */
class RemoteCallContinuation(
    @JvmField
    var third: Any?,
    @JvmField
    val first: Any?,
    @JvmField
    val second: Any?,
    completion: Continuation<Any?>?,
    @JvmField
    val kind: Int,
) : SuspendLambda(1, completion), Function1<Continuation<Any?>, Any?> {
    /**
     * Resume label: 0 before the first run, and set before each call that may suspend so the next
     * invokeSuspend continues after that call.
     */
    @JvmField
    var state: Int = 0

    /**
     * Builds kind 1 with third left null until a user has been received.
     */
    constructor(
        account: AccountRepository,
        code: String,
        completion: Continuation<Any?>?,
    ) : this(null, account, code, completion, 1)

    /**
     * Each branch reads the same positions that invokeSuspend reads for that kind, so a copy
     * behaves like the original, and a kind 1 copy starts with third reset to null.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> {
        val typed = completion as Continuation<Any?>
        when (kind) {
            0 -> return RemoteCallContinuation(
                third as TooltipController,
                first as TooltipTransition,
                second as MutatePriority,
                typed,
                0
            )
            1 -> return RemoteCallContinuation(first as AccountRepository, second as String, typed)
            2 -> return RemoteCallContinuation(third as MessageUploader, first as String, second as String, typed, 2)
            3 -> return RemoteCallContinuation(third as AuthRepository, first as String, second as String, typed, 3)
            else -> {
                val dragState = third as DragTargetState
                val block = second as Function4<*, *, *, *, *>
                return RemoteCallContinuation(dragState, first, block, typed, 4)
            }
        }
    }

    override fun invoke(p1: Continuation<Any?>): Any? =
        (create(p1) as RemoteCallContinuation).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (this.kind) {
            0 -> {
                val priority = second as MutatePriority
                val transition = first as TooltipTransition
                val tooltipState = (third as TooltipController).tooltipState
                val label = state
                // On resume at label 1 or 2, a failed result is kept rather than thrown, so the
                // hide step below still runs, and any other label throws.
                val failure: Throwable? = if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                        null
                    } catch (e: Throwable) {
                        e
                    }
                } else {
                    result.throwOnFailure()
                    try {
                        val block = ShowTooltipBlock(transition, null, 3)
                        // The label is set before the timed call so that a suspended run resumes
                        // on the label-2 path.
                        state = 2
                        if (TimeoutSupport.setupTimeout(TimeoutScope(1500L, this), block) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        null
                    } catch (e: Throwable) {
                        e
                    }
                }
                // The tooltip stays visible only when user input was blocked by the caller.
                if (priority != MutatePriority.PreventUserInput) {
                    tooltipState.visible.setValue(false)
                }
                // Rethrown only after the visibility check, so a failing timed block still hides
                // the tooltip when the priority allows.
                if (failure != null) {
                    throw failure
                }
                return Unit
            }

            1 -> {
                val repository = first as AccountRepository
                val label = state
                var response: Any?
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        val user = third as UserDto
                        result.throwOnFailure()
                        return user
                    }
                    result.throwOnFailure()
                    response = result.value
                } else {
                    result.throwOnFailure()
                    val api = repository.api
                    val request = EmailChangeConfirmRequest(second as String)
                    state = 1
                    response = api.confirmEmailChange(request, this)
                    if (response === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val user = (response as AuthResponse).user
                // A response without a user fails with IllegalStateException before any sync is
                // attempted.
                if (user == null) {
                    val message = StringResolver.resolve(StringResolver.current(), "Сервер не вернул профиль").toString()
                    throw IllegalStateException(message)
                }
                // The user is stored before the sync call, because a resume at label 2 has only
                // third to return.
                third = user
                state = 2
                // Returns the user directly when the sync finishes without suspending.
                return if (AccountRepository.syncUser(repository, user, this) !== COROUTINE_SUSPENDED) user else COROUTINE_SUSPENDED
            }

            2 -> {
                val label = state
                var response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    response = result.value
                } else {
                    result.throwOnFailure()
                    val api = (third as MessageUploader).api
                    val request = CreateEmojiSetRequest(first as String, second as String)
                    state = 1
                    response = api.createEmojiSet(request, this)
                    if (response === COROUTINE_SUSPENDED) {
                        response = COROUTINE_SUSPENDED
                    }
                }
                // Returns whatever the API produced, either the response or the suspension marker,
                // without converting it.
                return response
            }

            3 -> {
                val repository = third as AuthRepository
                val label = state
                var response: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    response = result.value
                } else {
                    result.throwOnFailure()
                    val api = repository.api
                    val request = VideoDownloadRequest(first as String, second as String)
                    state = 1
                    response = api.createVideoDownload(request, this)
                    if (response === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                val dto = response as VideoDownloadDto
                // Every successfully created download is put into repository.downloads before it
                // is returned, on both the direct and the resumed path.
                repository.downloads.put(dto)
                return dto
            }

            else -> {
                val dragState = third as DragTargetState
                val label = state
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The drag target is updated before the anchored drag block starts, so the
                    // block's inputs see the new target.
                    dragState.updateDragTarget(first)
                    val inputs = CurrentAnchorsLambda(dragState, 1)
                    val block = AnchoredDragBlockLambda(second as Function4<*, *, *, *, *>, dragState, null, 9)
                    state = 1
                    if (restartable(inputs, block, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // After a resume at label 1, only the failure check runs before Unit is returned.
                return Unit
            }
        }
    }
}

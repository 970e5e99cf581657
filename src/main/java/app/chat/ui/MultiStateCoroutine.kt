/*
 * Runs several short coroutine bodies from one suspend lambda class. The kind field picks the body
 * that invokeSuspend executes, and receiver holds the object that body works on. invoke first
 * calls create to get a fresh instance and then drives it through invokeSuspend. Each body keeps
 * its resume point in label and sets it to 1 before its suspending call, so a later resume skips
 * the call and continues after it. Several bodies write results into view-model state through
 * compare-and-set retry loops.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat.ui

import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat.ui3.AudioPlayerController
import com.mirafen.data.remote.dto.BotsResponse
import com.mirafen.data.remote.dto.DeviceSessionDto
import com.mirafen.data.remote.dto.RemindersResponse
import kotlin.coroutines.Continuation as d_2
import app.chat2.ToastController
import kotlin.coroutines.jvm.internal.SuspendLambda as j_2
import androidx.compose.foundation.lazy.LazyListState as ListState
import ng.k_2
import ng.n_2
import app.chat.UpdateChecker
import app.settings.BotsUiState
import app.settings.BotsViewModel
import app.settings.ChatPrefsUiState
import app.settings.ChatPrefsViewModel
import app.settings.PrivacySettingsViewModel
import app.settings.PrivacyUiState
import kotlin.Unit
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay

/**
 * Suspend lambda shared by several tasks; [kind] selects the body.
 */
internal class MultiStateCoroutine : j_2, n_2 {

    /**
     * Set at construction and never changed afterwards. invokeSuspend branches on 7, 9, 17, 22 and
     * 23, create also treats 14 and 18 specially, and every other value runs the final branch of
     * invokeSuspend.
     */
    @JvmField
    val kind: Int

    /**
     * The object the selected body casts and works on, such as a view model or a controller. If
     * its type does not match the kind, the cast inside that body throws a ClassCastException.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * The resume point: 0 means the body has not started, and 1 means it is waiting on its
     * suspending call. Any other value makes the body throw IllegalStateException.
     */
    @JvmField
    var label: Int = 0

    /**
     * Builds a kind 18 instance with no receiver yet; create fills in the receiver from the value
     * passed to invoke.
     */
    constructor(arity: Int, completion: d_2<Any?>?) : super(arity, completion) {
        kind = 18
    }

    /**
     * The general form for every other kind: it always uses arity 2 and keeps the given receiver.
     */
    constructor(receiver: Any?, completion: d_2<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
    }

    /**
     * A kind 14 instance that stores a list state as its receiver and starts from the given label
     * instead of 0.
     */
    constructor(listState: ListState, label: Int, completion: d_2<Any?>?) : super(2, completion) {
        kind = 14
        receiver = listState
        this.label = label
    }

    /**
     * Each invoke works on a new instance, so the label progress of one run never carries into
     * another. For kind 18 the first invoke argument becomes the receiver, kind 14 carries its
     * label over, and the other kinds reuse the receiver.
     */
    override fun create(value: Any?, completion: d_2<*>): d_2<Unit> = when (kind) {
        14 -> MultiStateCoroutine(receiver as ListState, label, completion as d_2<Any?>)

        18 -> MultiStateCoroutine(2, completion as d_2<Any?>).also { it.receiver = value }

        else -> MultiStateCoroutine(receiver, completion as d_2<Any?>, kind)
    }

    /**
     * The second argument is taken as the completion. The fresh copy starts with a successful Unit
     * outcome, so on the first run result is Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as d_2<*>) as MultiStateCoroutine).invokeSuspend(
        Result.success(Unit),
    )

    // Starts a suspending call with this lambda as its continuation: its value at once, or the
    // suspended marker, and then the value comes back to invokeSuspend at the label set before.
    private fun callSuspend(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

    /**
     * Called once through invoke and again on each resume. It returns Unit or the body's value
     * when the body is done, or the suspended marker while the awaited call is still pending.
     */
    override fun invokeSuspend(outcome: Result<Any?>): Any? {
        // A failed resume throws here, as each branch's throwOnFailure did.
        val result: Any? = outcome.getOrThrow()
        when (kind) {
            7 -> {
                // Compared by identity with what callSuspend returns; on a match the marker is
                // returned at once, so the run pauses at that point.
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val checker = receiver as UpdateChecker
                        // Set before the call so that the resume lands in branch 1. For example,
                        // if checkForUpdates suspends, the lambda returns the marker, and the
                        // later resume carrying the call's result goes to branch 1 and ends with
                        // Unit.
                        label = 1
                        callSuspend { checker.checkForUpdates(false) }
                            .let { return if (it === suspended) suspended else Unit }
                    }

                    // On the resume path the call's result is not used; the run just finishes.
                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            9 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        label = 1
                        // If the delay does not suspend, its value is dropped and execution falls
                        // through to the invoke below, the same point a resume through branch 1
                        // reaches.
                        callSuspend { delay(16L) }
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // After the 16 ms wait, the receiver is invoked with the current nanoTime, and
                // whatever it returns becomes the lambda's result.
                return (receiver as k_2).invoke(System.nanoTime())
            }

            17 -> {
                val controller = receiver as AudioPlayerController
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    // Labels 0 and 1 share this branch, so a resume after a delay re-enters the
                    // while loop and checks isPlaying again before the next refresh.
                    0, 1 -> {
                        w9.a_2.o(result)
                        // The position is refreshed about every 150 ms while playback lasts. A
                        // track that plays for 400 ms gets refreshes near 0, 150 and 300 ms, and
                        // the check near 450 ms ends the loop.
                        while (controller.isPlaying()) {
                            controller.refreshPosition()
                            label = 1
                            callSuspend { delay(150L) }
                                .let { if (it === suspended) return suspended else it }
                        }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            22 -> {
                val botsViewModel = receiver as BotsViewModel
                // Read before the label switch, so the first run and the resume both write to the
                // same state.
                val state = botsViewModel._botsState
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val response: Any? = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        label = 1
                        callSuspend { ErrorMapper.safeCall { botsViewModel.api.getBots() } }.let { if (it === suspended) return suspended else it }
                    }

                    1 -> {
                        w9.a_2.o(result)
                        // On resume, the outcome already unwrapped by getOrThrow is the response
                        // handled below.
                        result
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                val apiResult = response as ApiResult<*>
                if (apiResult is ApiSuccess<*>) {
                    // A compare-and-set retry: read the value, build a copy and write it only if
                    // the state still holds what was read. If another update got in between, the
                    // loop rebuilds from the newer value so that update is not lost.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                (value as BotsUiState).copy(
                                    loading = false,
                                    bots = (apiResult.data as BotsResponse).bots,
                                ),
                            )
                        ) break
                    }
                } else if (apiResult is ApiError) {
                    // Same retry loop as the success path, but only loading is cleared; the list
                    // stays.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                (value as BotsUiState).copy(
                                    loading = false,
                                ),
                            )
                        ) break
                    }
                    botsViewModel.toastStore.showError(apiResult.message)
                } else {
                    // Any ApiResult that is neither ApiSuccess nor ApiError ends the run with this
                    // exception.
                    throw NoWhenBranchMatchedException()
                }

                return Unit
            }

            23 -> {
                val chatPrefsViewModel = receiver as ChatPrefsViewModel
                val state = chatPrefsViewModel.uiState
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val response: Any? = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        label = 1
                        callSuspend { ErrorMapper.safeCall { chatPrefsViewModel.account.api.getReminders() } }
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> {
                        w9.a_2.o(result)
                        result
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                val apiResult2 = response as ApiResult<*>
                // On success the reminder list is replaced and remindersLoading is cleared in one
                // write, so observers never see the new list still marked as loading.
                if (apiResult2 is ApiSuccess<*>) {
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                (value as ChatPrefsUiState).copy(
                                    reminders = (apiResult2.data as RemindersResponse).reminders,
                                    remindersLoading = false,
                                ),
                            )
                        ) break
                    }
                } else if (apiResult2 is ApiError) {
                    // On error only remindersLoading is cleared, and no toast is shown in this
                    // kind.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                (value as ChatPrefsUiState).copy(remindersLoading = false),
                            )
                        ) break
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }

                return Unit
            }

            else -> {
                // Every kind other than 7, 9, 17, 22 and 23 runs this body, so its receiver must
                // be a PrivacySettingsViewModel.
                val privacyViewModel = receiver as PrivacySettingsViewModel
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val response: Any? = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        label = 1
                        callSuspend { ErrorMapper.safeCall { privacyViewModel.account.api.terminateOtherSessions() } }
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> {
                        w9.a_2.o(result)
                        result
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                val apiResult3 = response as ApiResult<*>
                if (apiResult3 is ApiSuccess<*>) {
                    // The state changes only on success; an error leaves the session list as it
                    // was and shows a toast instead.
                    val state = privacyViewModel.state
                    while (true) {
                        val value = state.value
                        val uiState = value as PrivacyUiState
                        // Keeps only the sessions flagged as current: for example, [phone
                        // (current), laptop, tablet] becomes [phone].
                        val currentDevices = uiState.sessions.filter { (it as DeviceSessionDto).current }
                        if (state.compareAndSet(
                                value,
                                uiState.copy(
                                    sessions = currentDevices,
                                ),
                            )
                        ) break
                    }
                } else if (apiResult3 is ApiError) {
                    privacyViewModel.toastStore.showError(apiResult3.message)
                } else {
                    throw NoWhenBranchMatchedException()
                }

                return Unit
            }
        }
    }
}

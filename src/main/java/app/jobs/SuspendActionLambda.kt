/*
 * Packs sixteen coroutine bodies into one SuspendLambda and picks one by the variant number fixed
 * at construction. A caller builds an instance through one of the constructors. invoke then calls
 * create to clone a fresh instance bound to the new completion, and for most variants the incoming
 * argument goes into value or aux. invokeSuspend runs the chosen body as a label-driven state
 * machine. Before a suspending call, each body stores the locals it will need later in owner, aux
 * or value and sets label, so a later invokeSuspend with the resumed result continues at the
 * matching step. Bodies cover animation seeking, recomposition setup, pointer gestures,
 * saveToGallery, message sending, cursor-rect requests and lifecycle-bound blocks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.jobs

import android.graphics.Bitmap
import android.view.View
import app.chat4.ChatMessage
import app.chat4.ConversationViewModel
import app.data.SendMessageBlock
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ResultHelper
import app.media.MediaSaver
import app.messages.ToastMessages
import app.model.MediaItem
import app.chat2.ToastController
import app.ui.AppLocals
import app.viewer.PointerGestureLambda
import app.call.ui.ZoomPanHandler
import app.ui.v3_2
import app.ui.x7
import com.mirafen.data.remote.dto.MessageDto
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Suspend lambda whose body is picked by [variant]; [label] holds the point to resume from.
 */
class SuspendActionLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the state machine. It is 0 on first entry and is set just before each
     * suspending call, so the next invokeSuspend continues after that call. Any value a body does
     * not expect raises IllegalStateException.
     */
    var label: Int = 0
    /**
     * Set once by a constructor and never changed. create passes it to the clone, so invokeSuspend
     * keeps running the same body.
     */
    val variant: Int
    /**
     * Immutable captured argument whose type depends on the variant, for example the state object
     * in variant 0 or the item list in variant 7.
     */
    val receiver: Any?
    var value: Any? = null
    /**
     * Second immutable captured argument, cast to a variant-specific type at each use.
     */
    val extra: Any?
    var aux: Any? = null
    /**
     * Holds captured arguments in some variants, such as the MediaSaver in variant 6. Together
     * with aux and value it also stores locals that must survive a suspension, such as the mutex
     * in variant 0.
     */
    var owner: Any? = null

    /**
     * Variant 0 constructor. receiver holds the state, value the target state and extra the
     * transition.
     */
    constructor(state: b0.c1_2, targetState: Any?, transition: b0.y1_2, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 0
        receiver = state
        value = targetState
        extra = transition
    }

    /**
     * Returns a new instance with the same variant and captured fields, bound to completion, so
     * each run has its own label and storage slots. Variants 0, 6, 8, 10, 11 and 13 keep this
     * instance's value and ignore the incoming one. Variant 7 puts the incoming value into aux,
     * and all other variants put it into value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (variant) {
            // The target state is carried over from this.value, because the first step of variant
            // 0 reads it from value.
            0 -> SuspendActionLambda(receiver as b0.c1_2, this.value, extra as b0.y1_2, continuation)
            1 -> {
                // The recomposer comes from aux here, matching the variant 1 constructor, which
                // stores it there.
                val lambda = SuspendActionLambda(aux as f1.p1_2, receiver as f1.o1_2, extra as f1.s0_2, continuation)
                lambda.value = value
                lambda
            }
            2 -> {
                val lambda = SuspendActionLambda(owner, aux, receiver, extra, continuation, 2)
                lambda.value = value
                lambda
            }
            3 -> {
                val lambda = SuspendActionLambda(owner as j2.c0_2, aux as ng.o, receiver as ng.k_2, extra as g0.v0_2, continuation)
                lambda.value = value
                lambda
            }
            4 -> {
                val lambda = SuspendActionLambda(owner, aux, receiver, extra, continuation, 4)
                lambda.value = value
                lambda
            }
            5 -> {
                val lambda = SuspendActionLambda(owner, aux, receiver, extra, continuation, 5)
                lambda.value = value
                lambda
            }
            6 -> SuspendActionLambda(owner, aux, receiver, this.value, extra, continuation, 6)
            7 -> {
                // The incoming argument becomes aux, which the first step of variant 7 reads as
                // the starting collected result.
                val lambda = SuspendActionLambda(receiver as List<*>, extra as ArrayList<*>, continuation)
                lambda.aux = value
                lambda
            }
            8 -> SuspendActionLambda(owner, aux, receiver, this.value, extra, continuation, 8)
            9 -> {
                val lambda = SuspendActionLambda(owner, aux, receiver, extra, continuation, 9)
                lambda.value = value
                lambda
            }
            10 -> SuspendActionLambda(owner, aux, receiver, this.value, extra, continuation, 10)
            11 -> SuspendActionLambda(owner, aux, receiver, this.value, extra, continuation, 11)
            12 -> {
                val lambda = SuspendActionLambda(owner, aux, receiver, extra, continuation, 12)
                lambda.value = value
                lambda
            }
            13 -> SuspendActionLambda(owner, aux, receiver, this.value, extra, continuation, 13)
            14 -> {
                val lambda = SuspendActionLambda(owner, aux, receiver, extra, continuation, 14)
                lambda.value = value
                lambda
            }
            else -> {
                // Any variant outside 0..14 lands here, and the clone is fixed to 15, so it runs
                // the final branch of invokeSuspend.
                val lambda = SuspendActionLambda(owner, aux, receiver, extra, continuation, 15)
                lambda.value = value
                lambda
            }
        } as Continuation<Unit>
    }

    /**
     * Entry point used when the lambda is called with an argument and a continuation. It clones
     * through create and then starts the clone with a Unit success result, so the clone's label is
     * 0 on entry. It returns either the body's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(input: Any?, completion: Any?): Any? {
        when (variant) {
            14 -> {
                // This body never completes normally.
                (create(input, completion as Continuation<*>) as SuspendActionLambda).invokeSuspend(Result.success(Unit))
                // Whatever the variant 14 body returns is discarded, and COROUTINE_SUSPENDED is
                // reported in its place.
                return COROUTINE_SUSPENDED
            }
            else -> return (create(input, completion as Continuation<*>) as SuspendActionLambda).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Dispatches on variant. Most bodies share one shape. On label 0 they run the first step,
     * store any later-needed locals, set label and return COROUTINE_SUSPENDED if the callee
     * suspended. On a later call they restore those locals, rethrow a failed result through
     * throwOnFailure, and continue.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (variant) {
            0 -> {
                val targetVector = b0.c1_2.H
                val done: Any = Unit
                val transition = extra as b0.y1_2
                // Starts as the shared default on the state type. The seek step may replace it
                // with a velocity computed from an existing z.
                var initialVelocity = b0.c1_2.G
                val targetState = value
                val state = receiver as b0.c1_2
                val suspended = COROUTINE_SUSPENDED
                // Labels map to resume points. 1 follows acquiring the mutex, 2 the frame wait, 3
                // the X0 call, 4 the V0 call and 5 the W0 call. The nested labeled runs let each
                // resume point jump straight into the step that follows it.
                val currentLabel = label
                run animate@{
                    run seek@{
                        run frame@{
                            val mutex: oj.c_2
                            val lockedState: b0.c1_2
                            if (currentLabel != 0) {
                                if (currentLabel != 1) {
                                    if (currentLabel != 2) {
                                        if (currentLabel != 3) {
                                            if (currentLabel != 4) {
                                                if (currentLabel != 5) {
                                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                                }
                                                result.throwOnFailure()
                                                state.c1(0.0f)
                                                return done
                                            }
                                            result.throwOnFailure()
                                            return@animate
                                        }
                                        result.throwOnFailure()
                                        return@seek
                                    }
                                    result.throwOnFailure()
                                    return@frame
                                }
                                // Resuming after the mutex was acquired: the mutex and the locked
                                // state were stored in owner and aux before suspending.
                                lockedState = aux as b0.c1_2
                                mutex = owner as oj.c_2
                                result.throwOnFailure()
                            } else {
                                result.throwOnFailure()
                                // When the target differs from the value held in n, the state and
                                // transition are reset and n takes the new target before locking.
                                // An equal target skips straight to locking.
                                val previousState = state.n.value
                                if (targetState != previousState) {
                                    b0.c1_2.T0(state)
                                    state.c1(0.0f)
                                    transition.q(targetState)
                                    transition.o(0L)
                                    state.N0(previousState)
                                    state.n.value = targetState
                                }
                                // The mutex and state go into owner and aux before e is called,
                                // because the label 1 resume path restores them from there if e
                                // suspends.
                                mutex = state.v
                                owner = mutex
                                aux = state
                                label = 1
                                if (mutex.e(this) == suspended) {
                                    return suspended
                                }
                                lockedState = state
                            }
                            // p is read inside try, so g(null) follows the read even when the read
                            // throws.
                            val currentTarget = try {
                                lockedState.p
                            } finally {
                                mutex.g(null)
                            }
                            // If p already equals the target, control skips the frame wait and the
                            // X0 step and goes straight to the seek step.
                            if (targetState == currentTarget) {
                                return@seek
                            }
                            // Storage slots are cleared before the next suspension, because no
                            // later step needs the mutex.
                            owner = null
                            aux = null
                            label = 2
                            var frameResult: Any?
                            if (state.x == Long.MIN_VALUE) {
                                // When x holds Long.MIN_VALUE, the wait goes through G on the
                                // object obtained from the coroutine context, with callback A.
                                // Otherwise it goes through Y0. Any non-suspended result is
                                // replaced by done.
                                val frameCallback = state.A
                                frameResult = f1.d_2.I(context).G(frameCallback, this)
                                if (frameResult != suspended) {
                                    frameResult = done
                                }
                            } else {
                                frameResult = state.Y0(this)
                                if (frameResult != suspended) {
                                    frameResult = done
                                }
                            }
                            if (frameResult == suspended) {
                                return suspended
                            }
                        }
                        // Label 3 resumes after X0 and leads into the seek step.
                        label = 3
                        if (b0.c1_2.X0(state, this) == suspended) {
                            return suspended
                        }
                    }
                    // If holder o already shows the target, the body ends without seeking or
                    // calling N0.
                    val currentStateHolder = state.o
                    val fraction = state.t
                    if (currentStateHolder.value == targetState) {
                        return done
                    }
                    // A seek object is prepared only when the fraction in t is below 1. At 1 or
                    // above, control goes directly to V0.
                    if (fraction.k() < 1.0f) {
                        var seekAnimation = state.z
                        // Entered when z is null or has a non-null b. An existing z whose b is
                        // null is left as it is.
                        if (seekAnimation == null || seekAnimation.b != null) {
                            val spec = seekAnimation?.b
                            if (spec != null) {
                                val playTime = seekAnimation!!.a
                                val playStartVector = seekAnimation.e
                                val velocity = seekAnimation.f
                                // With b present, the start velocity comes from h, given the
                                // elapsed a, the start vector e, target H and the earlier velocity
                                // f, or G when f is null.
                                initialVelocity = spec.h(playTime, playStartVector, targetVector, velocity ?: initialVelocity) as b0.n_2
                            } else if (seekAnimation != null && seekAnimation.a != 0L) {
                                val durationNanos = seekAnimation.g
                                val seconds = (if (durationNanos == Long.MIN_VALUE) state.r else durationNanos) / 1.0E9f
                                if (!(seconds <= 0.0f)) {
                                    initialVelocity = b0.n_2(1.0f / seconds)
                                }
                            }
                            // A new object is created only when none existed, so a reused z keeps
                            // its own vector e.
                            if (seekAnimation == null) {
                                seekAnimation = b0.t0_2()
                            }
                            val startVector = seekAnimation.e
                            seekAnimation.b = null
                            seekAnimation.c = false
                            seekAnimation.d = fraction.k()
                            startVector.e(0, fraction.k())
                            val totalDuration = state.r
                            seekAnimation.g = totalDuration
                            seekAnimation.a = 0L
                            seekAnimation.f = initialVelocity
                            // h gets the remaining share of r. With a fraction of 0.25 and r of
                            // 400_000_000, Z receives (1 - 0.25) * 400_000_000 = 300_000_000.0.
                            seekAnimation.h = pg.a_2.Z((1.0 - fraction.k()) * totalDuration)
                            state.z = seekAnimation
                        }
                    }
                    // Label 4 resumes after V0 and continues with N0 and W0.
                    owner = null
                    aux = null
                    label = 4
                    if (b0.c1_2.V0(state, this) == suspended) {
                        return suspended
                    }
                }
                // N0 receives the target, then W0 runs. c1(0.0f) follows W0 both here and on the
                // label 5 resume path, so both routes end the same way.
                state.N0(targetState)
                label = 5
                if (b0.c1_2.W0(state, this) == suspended) {
                    return suspended
                }
                state.c1(0.0f)
                return done
            }
            // Ties a job from the caller's coroutine context to the recomposer in aux, then awaits
            // block a0.c0_2, built from receiver and extra, through gj.b0_2.g. The same cleanup
            // runs on both normal return and failure; after failure the error is rethrown.
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                lateinit var job: gj.c1_2
                lateinit var observerHandle: b8.p_2
                run recompose@{
                    lateinit var error: Throwable
                    if (currentLabel == 0) {
                        result.throwOnFailure()
                        // The job is derived from the context of the scope passed as value.
                        // Cleanup later clears recomposer.c only if c is still this same job.
                        job = gj.b0_2.n((value as gj.y_2).coroutineContext)
                        f1.p1_2.u(aux as f1.p1_2, job)
                        // The handle returned by f is kept, so cleanup can call e() on it.
                        observerHandle = p1.q_2.f(a0.i_2(7, aux as f1.p1_2))
                        val recomposerInfo = (aux as f1.p1_2).u
                        // Lock-free update. The map held in v is read, a new map with
                        // recomposerInfo linked at the end is built, and compareAndSet installs
                        // it. If recomposerInfo is already a key, the map is reused unchanged.
                        // With entries A then B, B's links change from (A, marker) to (A, info),
                        // and info gets (B, marker).
                        while (true) {
                            val running = f1.p1_2.v
                            val current = running.value as i1.b_2
                            var updated = current as l1.b_2
                            val emptyMarker = m1.b_2.a
                            val links = updated.o
                            if (!links.containsKey(recomposerInfo)) {
                                if (updated.isEmpty()) {
                                    val map = links.a(recomposerInfo, l1.a_2(emptyMarker, emptyMarker))
                                    updated = l1.b_2(recomposerInfo, recomposerInfo, map)
                                } else {
                                    val last = updated.n
                                    val lastLinks = links.get(last)!! as l1.a_2
                                    val map = links.a(last, l1.a_2(lastLinks.a, recomposerInfo)).a(recomposerInfo, l1.a_2(last, emptyMarker))
                                    updated = l1.b_2(updated.m, recomposerInfo, map)
                                }
                            }
                            // An identical reference means nothing changed, so no compareAndSet is
                            // attempted. A failed compareAndSet loops back and rebuilds from the
                            // newer value.
                            if (current !== updated && !running.compareAndSet(current, updated)) {
                                continue
                            }
                            try {
                                val recomposer = aux as f1.p1_2
                                // A() is called while holding recomposer.b. q() is called on each
                                // returned element after that lock is released.
                                val compositions = synchronized(recomposer.b) {
                                    recomposer.A()
                                } as List<*>
                                val size = compositions.size
                                for (index in 0 until size) {
                                    (compositions[index] as f1.u_2).q()
                                }
                                val block = a0.c0_2(receiver as f1.o1_2, extra as f1.s0_2, null, 11)
                                // job and the handle are stored before suspending, because the
                                // resume branch needs them for cleanup.
                                value = job
                                owner = observerHandle
                                label = 1
                                if (gj.b0_2.g(block, this) == suspended) {
                                    return suspended
                                }
                                return@recompose
                            } catch (e1: Throwable) {
                                // Any failure inside the try leaves the loop, so cleanup runs and
                                // then the error is rethrown.
                                error = e1
                                break
                            }
                        }
                    } else {
                        if (currentLabel != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        // Resuming after g: job and the handle are restored from their slots. A
                        // failed result is captured, and cleanup runs before it propagates.
                        observerHandle = owner as b8.p_2
                        job = value as gj.c1_2
                        try {
                            result.throwOnFailure()
                            return@recompose
                        } catch (e1: Throwable) {
                            error = e1
                        }
                    }
                    // Failure cleanup matches the success cleanup below, then rethrows the
                    // original error.
                    observerHandle.e()
                    val recomposer = aux as f1.p1_2
                    synchronized(recomposer.b) {
                        if (recomposer.c === job) {
                            recomposer.c = null
                        }
                        recomposer.x()
                    }
                    f1.p1_2.v
                    // f1.r0_2.b receives the same u value that was inserted into the linked map
                    // above.
                    f1.r0_2.b((aux as f1.p1_2).u)
                    throw error
                }
                // The success path runs the same cleanup and returns Unit.
                observerHandle.e()
                val recomposer = aux as f1.p1_2
                synchronized(recomposer.b) {
                    if (recomposer.c === job) {
                        recomposer.c = null
                    }
                    recomposer.x()
                }
                f1.p1_2.v
                f1.r0_2.b((aux as f1.p1_2).u)
                return Unit
            }
            // Stores the result of B0 into dragState.e, then passes dragState.a a start callback
            // and an update callback, and waits for it. The job in extra is captured only by the
            // start callback.
            2 -> {
                val stateHolder = receiver as g0.d_2
                val controller = aux as g0.i_2
                val dragState = owner as g0.c2_2
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = value as g0.m1_2
                    dragState.e = g0.i_2.B0(controller, stateHolder)
                    val onStart = a0.k_2(controller, extra as gj.c1_2, scope, 6)
                    val onUpdate = v3_2(controller, dragState, stateHolder, 4)
                    label = 1
                    if (dragState.a(onStart, onUpdate, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Builds a g0.u1_2 handler from the scope argument and the three captured values, then
            // runs it on the pointer scope held in owner through b8.w.i0.
            3 -> {
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val scope = value as gj.y_2
                    val pointerScope = owner as j2.c0_2
                    val handler = g0.u1_2(scope, aux as ng.o, receiver as ng.k_2, extra as g0.v0_2, null)
                    label = 1
                    if (b8.w.i0(pointerScope, handler, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Wraps a ZoomPanHandler built from the four captured values in g0.a2_2 and runs it
            // through b8.w.i0 on the pointer scope passed as the argument.
            4 -> {
                var done: Any = Unit
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = value as j2.c0_2
                    val handler = ZoomPanHandler(owner as f1.z0, aux as f1.w0_2, receiver as f1.z0, extra as f1.z0)
                    label = 1
                    val gestureResult = b8.w.i0(pointerScope, g0.a2_2(handler, null), this)
                    // done becomes COROUTINE_SUSPENDED only when i0 suspends. Any other result
                    // from i0 is dropped, and Unit is returned.
                    if ((if (gestureResult != suspended) done else gestureResult) == suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Sets progress to 0.0f and passes navigator.g the entry chosen by Z0 and then the
            // entry at index size - 2. It collects events with a collector that captures
            // inProgress and progress. After collection it sets inProgress to false and calls
            // navigator.e(entry, false).
            5 -> {
                val progress = aux as f1.z0
                val inProgress = extra as f1.w0_2
                val navigator = owner as k7.i_2
                val backStack: f1.i2_2 = receiver as f1.w0_2
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                run finish@{
                    run cancelled@{
                        val entry: j7.k_2
                        if (currentLabel != 0) {
                            if (currentLabel != 1) {
                                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                            }
                            entry = value as j7.k_2
                            // A CancellationException from the collection skips navigator.e and
                            // only resets inProgress below.
                            try {
                                result.throwOnFailure()
                            } catch (e: CancellationException) {
                                return@cancelled
                            }
                        } else {
                            result.throwOnFailure()
                            val events = value as jj.i_2
                            progress.l(0.0f)
                            // The !! throws when Z0 yields null. The lookup at size - 2 needs at
                            // least two entries: with one entry it reads index -1 and throws.
                            entry = (ag.r_2.Z0(backStack.value as List<*>) as j7.k_2?)!!
                            navigator.g(entry)
                            navigator.g((backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as j7.k_2)
                            try {
                                val collector = a1.g_2(inProgress, 7, progress)
                                // entry is stored in value so the resume path still has it for
                                // navigator.e.
                                value = entry
                                label = 1
                                if (events.collect(collector, this) == suspended) {
                                    return suspended
                                }
                            } catch (e: CancellationException) {
                                return@cancelled
                            }
                        }
                        // If navigator.e throws CancellationException, the catch falls through,
                        // inProgress is set to false again, and Unit is returned.
                        try {
                            inProgress.value = false
                            navigator.e(entry, false)
                            return@finish
                        } catch (e: CancellationException) {
                        }
                    }
                    inProgress.value = false
                }
                return Unit
            }
            // Calls saveToGallery with the URL in aux, true and a file name. It then shows a
            // success toast unless the result is a Result failure, in which case it shows a
            // failure toast through the controller in extra.
            6 -> {
                val toasts = extra as ToastController
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                val saveResult: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    // On resume, the boxed Result handed back by the callee is unwrapped to its
                    // raw form, so the failure check below sees the same shape as a direct return.
                    saveResult = (result.getOrThrow() as Result<*>).value
                } else {
                    result.throwOnFailure()
                    val saver = owner as MediaSaver
                    val url = aux as String
                    // The file name comes from the media item when it and its fileName are
                    // non-null. Otherwise it comes from value.
                    val media = receiver as MediaItem?
                    val fileName = media?.fileName ?: value as String?
                    label = 1
                    saveResult = saver.saveToGallery(url, true, fileName, this)
                    if (saveResult == suspended) {
                        return suspended
                    }
                }
                if (saveResult !is Result.Failure) {
                    AppLocals.localToast
                    ToastMessages.showSuccess(toasts,
                            "\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043e \u0432 \u0433\u0430\u043b\u0435\u0440\u0435\u044e")
                } else {
                    AppLocals.localToast
                    ToastMessages.showFailure(toasts,
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c")
                }
                return Unit
            }
            7 -> {
                val currentLabel = label
                val collected: Any?
                val results: MutableList<Any?>
                val iterator: Iterator<*>
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        iterator = owner as Iterator<*>
                        results = aux as MutableList<Any?>
                        result.throwOnFailure()
                        collected = result.getOrThrow()
                    } else {
                        collected = value
                        iterator = owner as Iterator<*>
                        results = aux as MutableList<Any?>
                        result.throwOnFailure()
                        if (result.getOrThrow() as Boolean) {
                            results.add(l4.f_2(1, null, 0))
                            aux = results
                            owner = iterator
                            value = null
                            label = 2
                            throw NullPointerException()
                        }
                    }
                } else {
                    result.throwOnFailure()
                    collected = aux
                    // receiver supplies the items and extra the list that later steps add results
                    // to.
                    val items = receiver as List<*>
                    results = extra as ArrayList<Any?>
                    iterator = items.iterator()
                }
                // An exhausted iterator returns the collected value. With an empty list this is
                // the argument given to invoke.
                if (!iterator.hasNext()) {
                    return collected
                }
                // Only null elements are accepted; any other element fails the cast.
                if (iterator.next() != null) {
                    throw ClassCastException()
                }
                aux = results
                owner = iterator
                value = collected
                label = 1
                throw NullPointerException()
            }
            // Builds a u8.j_2 chain from the request in owner, aux.g, receiver and value, plus a
            // flag that is true only when extra holds a non-null Bitmap. It returns whatever
            // chain.b yields, including COROUTINE_SUSPENDED.
            8 -> {
                var outcome: Any? = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    outcome = result.getOrThrow()
                } else {
                    result.throwOnFailure()
                    val request = owner as z8.i_2
                    val chain = u8.j_2(request, (aux as o8.h_2).g, 0, request, receiver as a9.h_2,
                            value as o8.c_2, (extra as Bitmap?) != null)
                    label = 1
                    val intercepted = chain.b(request, this)
                    if (intercepted != outcome) {
                        outcome = intercepted
                    }
                }
                return outcome
            }
            // Runs a PointerGestureLambda, built from the pointer scope argument and the four
            // captured values, through g0.z1_2.d with 14 as its last argument.
            9 -> {
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = value as j2.c0_2
                    val handler = PointerGestureLambda(pointerScope, owner as f1.z0, aux as lj.c_2, receiver as f1.z0, extra as f1.z0, 2)
                    label = 1
                    if (g0.z1_2.d(pointerScope, handler, null, this, 14) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Collects the changes produced from the state in aux into a c0.w collector. However
            // the collection ends, r0.n0_2.i(textState) runs before returning Unit or rethrowing.
            10 -> {
                val textState = owner as r0.q0_2
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                run observe@{
                    lateinit var error: Throwable
                    if (currentLabel != 0) {
                        if (currentLabel != 1) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        try {
                            result.throwOnFailure()
                            return@observe
                        } catch (e1: Throwable) {
                            error = e1
                        }
                    } else {
                        result.throwOnFailure()
                        try {
                            val changes = f1.d_2.Y(a1.r_2(aux as f1.w0_2, 6))
                            val collector = c0.w(textState, receiver as e3.c0_2, value as v0.c0_2, extra as e3.m_2, 2)
                            label = 1
                            if (changes.collect(collector, this) == suspended) {
                                return suspended
                            }
                            return@observe
                        } catch (e1: Throwable) {
                            error = e1
                        }
                    }
                    r0.n0_2.i(textState)
                    throw error
                }
                r0.n0_2.i(textState)
                return Unit
            }
            // Chooses a rect for the mapped cursor offset and passes it to requester.a. done
            // becomes COROUTINE_SUSPENDED only if that call suspends.
            11 -> {
                var done: Any = Unit
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val requester = owner as o0.c_2
                    val fieldValue = aux as e3.b0_2
                    val layoutState = (receiver as r0.q0_2).a
                    val layoutResult = (value as r0.j1_2).a
                    val offsetMapping = extra as e3.u_2
                    // label is set before the synchronous lookups, so a suspension inside
                    // requester.a resumes at label 1.
                    label = 1
                    // The raw offset taken from fieldValue.b is mapped through offsetMapping.k
                    // before any lookup.
                    val offset = offsetMapping.k(y2.h0_2.d(fieldValue.b))
                    val rect: x1.d_2
                    // Three cases. An offset below the text length uses the rect b returns for it.
                    // A non-zero offset at or past the end uses offset - 1, so with length 5 and
                    // offset 5 it reads 4. Offset 0 on empty text gets a rect from (0, 0) to (1,
                    // h), where h is the low 32 bits of the packed size.
                    if (offset < layoutResult.a.a.m.length) {
                        rect = layoutResult.b(offset)
                    } else if (offset != 0) {
                        rect = layoutResult.b(offset - 1)
                    } else {
                        val size = r0.y0.b(layoutState.b, layoutState.g, layoutState.h)
                        rect = x1.d_2(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    val requestResult = requester.a(rect, this)
                    if ((if (requestResult != suspended) done else requestResult) == suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Builds the r0.c1_2 drag callback, the x7 end callback and a g0.v0_2 over the pointer
            // scope. It then runs a new SuspendActionLambda created through the variant 3
            // constructor, so that body handles the gesture inside gj.b0_2.g.
            12 -> {
                var done: Any = Unit
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val pointerScope = value as j2.c0_2
                    val onDrag = r0.c1_2(owner as lj.c_2, aux as f1.w0_2, receiver as i0.k_2, null)
                    val onEnd = x7(extra as f1.w0_2, 7)
                    label = 1
                    g0.z1_2.a
                    val dragState = g0.v0_2(pointerScope)
                    val scopeResult = gj.b0_2.g(SuspendActionLambda(pointerScope, onDrag, onEnd, dragState, null), this)
                    if ((if (scopeResult != suspended) done else scopeResult) == suspended) {
                        done = suspended
                    }
                }
                return done
            }
            // Sends through ResultHelper.run with a SendMessageBlock built from the repository,
            // the id of the message in aux, the two lists and the text. An ApiSuccess payload goes
            // to upsertMessage, and an ApiError message goes to the toast store.
            13 -> {
                val vm = owner as ConversationViewModel
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                val response: Any?
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                    response = result.getOrThrow()
                } else {
                    result.throwOnFailure()
                    val repository = vm.repository
                    val messageId = (aux as ChatMessage).id
                    val parts = receiver as List<*>
                    val references = value as List<*>
                    val text = extra as String
                    label = 1
                    response = ResultHelper.run(SendMessageBlock(repository, messageId, parts, references, text, null), this)
                    if (response == suspended) {
                        return suspended
                    }
                }
                val apiResult = response as ApiResult
                if (apiResult is ApiSuccess) {
                    ConversationViewModel.upsertMessage(vm, apiResult.value as MessageDto)
                } else {
                    // A result that is neither ApiSuccess nor ApiError ends the body by throwing
                    // z_2(0).
                    if (apiResult !is ApiError) {
                        throw androidx.fragment.app.z_2(0)
                    }
                    ToastController.showError(vm.toastStore, apiResult.message)
                }
                return Unit
            }
            // Builds a request for the host view and its input method. It launches an extra
            // coroutine in the scope when s0.b_2.a is true, passes the request to the optional
            // callback in aux, stores it in session.c and hands it to hostOwner.a.
            14 -> {
                val session = receiver as t0.c_2
                val hostOwner = owner as q2.r0_2
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                lateinit var error: Throwable
                if (currentLabel == 0) {
                    result.throwOnFailure()
                    val scope = value as gj.y_2
                    t0.r_2.a
                    val hostView: View = hostOwner.m
                    val inputMethod = t0.n_2(hostView)
                    val request = t0.s_2(hostOwner.m, t0.b_2(extra as t0.o), inputMethod)
                    if (s0.b_2.a) {
                        gj.b0_2.u(scope, null, null, o0.f_2(session, inputMethod, null, 25), 3)
                    }
                    val onRequest = aux as ng.k_2?
                    if (onRequest != null) {
                        onRequest.invoke(request)
                    }
                    session.c = request
                    try {
                        // label is set to 1 before calling a, so a resumption enters the branch
                        // below. That branch checks the result and then throws, and every exit by
                        // exception first sets session.c back to null.
                        label = 1
                        hostOwner.a(request, this)
                        return suspended
                    } catch (e1: Throwable) {
                        error = e1
                    }
                } else {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        result.throwOnFailure()
                        throw androidx.fragment.app.z_2(0)
                    } catch (e1: Throwable) {
                        error = e1
                    }
                }
                session.c = null
                throw error
            }
            else -> {
                // Runs block q2.l1_2, built from receiver, extra and the producer passed as the
                // argument, through androidx.lifecycle.t0_2.k with the lifecycle in owner and the
                // state in aux.
                val suspended = COROUTINE_SUSPENDED
                val currentLabel = label
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    val producer = value as f1.i1_2
                    val lifecycle = owner as androidx.lifecycle.p_2
                    val minActiveState = aux as androidx.lifecycle.o
                    val block = q2.l1_2(receiver as eg.i_2, extra as jj.i_2, producer, null, 20)
                    label = 1
                    if (androidx.lifecycle.t0_2.k(lifecycle, minActiveState, block, this) == suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }

    /**
     * Variant 1 constructor. The recomposer goes into aux because the body reads it from aux
     * throughout.
     */
    constructor(recomposer: f1.p1_2, block: f1.o1_2, clock: f1.s0_2, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 1
        aux = recomposer
        receiver = block
        extra = clock
    }

    /**
     * Variant 3 constructor. The variant 12 body also calls it directly with a null completion.
     */
    constructor(pointerScope: j2.c0_2, onEvent: ng.o, onEnd: ng.k_2, dragState: g0.v0_2, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 3
        owner = pointerScope
        aux = onEvent
        receiver = onEnd
        extra = dragState
    }

    /**
     * Generic constructor with an explicit variant. It leaves value unset, so create fills it with
     * the incoming argument.
     */
    constructor(owner: Any?, aux: Any?, receiver: Any?, extra: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.owner = owner
        this.aux = aux
        this.receiver = receiver
        this.extra = extra
    }

    /**
     * Same as the constructor above but also sets value, for variants whose create passes
     * this.value to the clone.
     */
    constructor(owner: Any?, aux: Any?, receiver: Any?, value: Any?, extra: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        this.variant = variant
        this.owner = owner
        this.aux = aux
        this.receiver = receiver
        this.value = value
        this.extra = extra
    }

    /**
     * Variant 7 constructor. receiver holds the items to walk and extra the output list.
     */
    constructor(items: List<*>, results: ArrayList<*>, completion: Continuation<Any?>?) : super(2, completion) {
        variant = 7
        receiver = items
        extra = results
    }
}

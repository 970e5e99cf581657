package app.chat.ui

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import app.error.ApiError
import app.error.ApiResult
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.chat.ui3.AudioPlayerController
import callbacks.TapCallback
import collectors.ForwardingCollector
import com.mirafen.data.remote.dto.BotsResponse
import com.mirafen.data.remote.dto.DeviceSessionDto
import com.mirafen.data.remote.dto.RemindersResponse
import app.chat3.CoroutineLauncher
import controls.CameraLauncher
import controls.DispatchingCollector
import crashes.CrashSubscriber
import crashes.SessionStore
import datastore.PreferenceStore
import eg.d_2
import emoji.EmojiCacheCollector
import app.emoji.sync.EmojiCacheEmitter
import app.emoji.sync.EmojiCatalogStoreKt
import app.emoji.sync.MuteStore
import emoji.MuteStoreKt
import events.EventDispatcher
import events.MappingCollector
import app.chat2.ToastController
import flows.EventFeed
import flows.FlowLimits
import flows.FlowOps
import flows.MappedTransform
import gestures.DefaultDragHandle
import gestures.DragCollector
import gestures.DragSession
import gestures.DragTracker
import gestures.FrameTick
import gestures.ScrollTarget
import gg.j_2
import app.layout.intrinsics.IntrinsicsUtil
import lists.ListState
import app.media.LocalEncryptionMigrator
import ng.k_2
import ng.n_2
import app.conversation.NotificationHub
import notifications.StateReader
import observers.StateCollector
import observers.StateObserver
import pointer.HandlerScope
import repository.ApiCall
import app.chat.UpdateChecker
import runtime.Snapshots
import scrolling.ScrollActions
import sessions.SessionInfo
import sessions.SubscriberKind
import sessions.SubscriberRegistry
import app.settings.BotsUiState
import app.settings.BotsViewModel
import app.settings.ChatPrefsUiState
import app.settings.ChatPrefsViewModel
import app.settings.PrivacySettingsViewModel
import app.settings.PrivacyUiState
import sync.SyncTask
import taps.TapGestures
import transforms.ObserverStep
import transitions.TransitionRunner
import app.ui.ChatEventHandler
import widgets.EmojiSyncScheduler
import widgets.FrameLambda
import kotlin.Unit

/**
 * Suspend lambda shared by several tasks; [kind] selects the body.
 */
class MultiStateCoroutine : j_2, n_2<Any?, Any?, Any?> {

    /**
     * Fixed at construction and selects which branch of invokeSuspend runs. create passes it on
     * unchanged.
     */
    @JvmField
    val kind: Int

    @JvmField
    var receiver: Any? = null

    /**
     * Resume point of the state machine. It is 0 on first entry and 1 after a suspension, with
     * kind 6 also using 2. Kind 14 never suspends and uses this field to hold its target item
     * index instead.
     */
    @JvmField
    var label: Int = 0

    constructor(arity: Int, completion: d_2<Any?>?) : super(arity, completion) {
        // Always yields kind 18. The receiver is filled in later by create from its value
        // argument.
        kind = 18
    }

    constructor(receiver: Any?, completion: d_2<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = receiver
    }

    /**
     * Only kind 14 uses this, and label carries the item index rather than a resume point.
     */
    constructor(listState: ListState, label: Int, completion: d_2<Any?>?) : super(2, completion) {
        kind = 14
        receiver = listState
        this.label = label
    }

    /**
     * Builds a fresh instance carrying the same kind-specific state, so each start gets its own
     * label. Kind 14 copies the index held in label. Kind 18 takes its receiver from value, while
     * every other kind keeps this instance's receiver and ignores value.
     */
    override fun create(value: Any?, completion: d_2<*>): d_2<Unit> = when (kind) {
        14 -> MultiStateCoroutine(receiver as ListState, label, completion as d_2<Any?>)

        18 -> MultiStateCoroutine(2, completion as d_2<Any?>).also { it.receiver = value }

        else -> MultiStateCoroutine(receiver, completion as d_2<Any?>, kind)
    }

    /**
     * Always runs a new instance from label 0, so repeated invokes never share resume state. p2
     * must be the completion.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as d_2<*>) as MultiStateCoroutine).invokeSuspend(
        Unit,
    )

    /**
     * Most branches follow the same protocol. Label 0 does the work once, label 1 only checks the
     * resumed result, and any other label throws. Label is set before each suspending call so that
     * a later resume lands on the matching branch.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val worker = receiver as CoroutineWorker
                val future = worker.r

                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val resuming = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        false
                    }

                    1 -> true
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Everything in the try, including the cast of the result, ends in exactly one of
                // complete or fail. The branch returns Unit in both cases, so errors reach the
                // future instead of the caller.
                try {
                    val workResult: Any? = if (resuming) {
                        w9.a_2.o(result)
                        result
                    } else {
                        // Set before calling f, so that if f suspends, the resume enters with
                        // resuming true and uses result as the work result.
                        label = 1
                        worker.f(this)
                            .let { if (it === suspended) return suspended else it }
                    }

                    // The cast requires f to produce a WorkResult, and a mismatch goes to fail
                    // through the catch below.
                    future.complete(workResult as WorkResult)
                } catch (th: Throwable) {
                    future.fail(th)
                }

                return Unit
            }

            1 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val handler = receiver as ChatEventHandler
                        label = 1
                        ChatEventHandler.process(handler, this)
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            2 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val latest = kotlin.jvm.internal.z_2()
                        val launcher = receiver as CameraLauncher
                        val feed = launcher.bus.feed
                        val collector = ForwardingCollector(latest, 2, launcher)
                        label = 1
                        EventFeed.collectFrom(feed, collector, this)
                    }

                    1 -> {
                        w9.a_2.o(result)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return suspended
            }

            3 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val scheduler = receiver as EmojiSyncScheduler
                        label = 1
                        scheduler.invoke(this)
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            4 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val firstRef = kotlin.jvm.internal.z_2()
                        val secondRef = kotlin.jvm.internal.z_2()
                        val thirdRef = kotlin.jvm.internal.z_2()
                        val tracker = receiver as DragTracker
                        val feed = tracker.bus.feed
                        val collector = DragCollector(firstRef, secondRef, thirdRef, tracker, 0)
                        label = 1
                        EventFeed.collectFrom(feed, collector, this)
                    }

                    1 -> {
                        w9.a_2.o(result)
                        return Unit
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return suspended
            }

            5 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val target = receiver as ScrollTarget
                        label = 1
                        ScrollActions.perform(target, null, this)
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            6 -> {
                val session = receiver as DragSession
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                // Label 1 means this was resumed from signals.receive and 2 means resumed from
                // awaitFrame, while 0 is first entry. The entry value is kept because label is
                // overwritten below.
                val entryLabel = label
                when (entryLabel) {
                    0, 1 -> w9.a_2.o(result)

                    2 -> {
                        w9.a_2.o(result)
                        // Resumed after a frame, so the active drag, if any, is released before
                        // the next signal is awaited.
                        session.activeDrag?.let { (it as DefaultDragHandle).release() }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // A receive has just completed when entering at label 1, so the first receive is
                // skipped and the loop starts by checking for an active drag.
                if (entryLabel != 1) {
                    val signals = session.signals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === suspended) {
                            return suspended
                        }
                    }
                }

                // alternates between waiting for a frame while a drag is active and waiting for the next signal
                while (true) {
                    if (session.activeDrag != null) {
                        val tick = FrameTick.instance
                        label = 2
                        // Label 2 makes the next resume go through the release step above before
                        // anything else.
                        if (Snapshots.frameClock(context).awaitFrame(FrameLambda(2, tick), this) === suspended) break
                        // activeDrag is read again after the frame because it may have changed
                        // while suspended, and only a non-null handle is released.
                        session.activeDrag?.let { (it as DefaultDragHandle).release() }
                    }

                    val signals = session.signals
                    if (signals != null) {
                        label = 1
                        if (signals.receive(this) === suspended) break
                    }
                }

                return suspended
            }

            7 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val checker = receiver as UpdateChecker
                        label = 1
                        // Returns the suspended marker if check suspends, otherwise Unit straight
                        // away without going through label 1.
                        checker.check(false, this)
                            .let { return if (it === suspended) suspended else Unit }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            8 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val task = receiver as SyncTask
                        label = 1
                        task.run(this)
                            .let { return if (it === suspended) suspended else Unit }
                    }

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
                        CoroutineLauncher.delay(16L, this)
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // nanoTime is read after the 16 ms delay, so the receiver gets the time of
                // resumption. Its return value becomes the result of this coroutine.
                return (receiver as k_2<Any?, Any?>).invoke(System.nanoTime())
            }

            10 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                if (label != 0) {
                    // Label 1 means the collection returned, which this kind treats as an
                    // unexpected resume rather than completion.
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throw IntrinsicsUtil.unexpectedResume(result)
                }

                w9.a_2.o(result)
                val notificationHub = receiver as NotificationHub
                val feed = notificationHub.stream.feed
                val collector = DispatchingCollector(3, notificationHub)
                label = 1
                EventFeed.collectFrom(feed, collector, this)
                return suspended
            }

            11 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val dispatcher = receiver as EventDispatcher
                        val events = dispatcher.events
                        val collector = DispatchingCollector(4, dispatcher)
                        label = 1
                        events.collect(collector, this).let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            12 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val subscribers: Any? = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        label = 1
                        SubscriberRegistry.subscribers(this)
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> {
                        w9.a_2.o(result)
                        result
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // The map keys are ignored. Every value must be a CrashSubscriber or the cast
                // throws.
                val values = (subscribers as Map<*, *>).values
                val sessionId = receiver as String
                for (item in values) {
                    val subscriber = item as CrashSubscriber
                    val details = SessionInfo(sessionId)
                    val message = "App Quality Sessions session changed: $details"
                    // Only this log line is gated on debug level 3, while the line after the store
                    // update is always written.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                    val store = subscriber.store
                    // The comparison and the write happen under the store's lock, so two
                    // notifications cannot interleave between the check and the persist. A store
                    // that already holds this id is neither persisted nor updated again.
                    synchronized(store) {
                        if (store.sessionId != sessionId) {
                            SessionStore.persist(store.storage, store.baseId, sessionId)
                            store.sessionId = sessionId
                        }
                    }
                    Log.d("SessionLifecycleClient", "Notified ${SubscriberKind.CRASHLYTICS} of new session $sessionId")
                }

                return Unit
            }

            13 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val handlerScope = receiver as HandlerScope
                        val block = handlerScope.block
                        label = 1
                        block
                            .invoke(handlerScope, this)
                            .let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            14 -> {
                w9.a_2.o(result)
                val listState = receiver as ListState
                // In this kind, label holds the target index passed to the constructor, not a
                // resume point.
                val index = label
                val position = listState.position
                // Prefetch is cancelled only when the position actually changes, so requesting the
                // current index at offset 0 keeps it running.
                if (position.index.read() != index || position.offset.read() != 0) listState.prefetch.cancel()
                // Always lands at offset 0 of the index. Example: at (5, 40), a request for 5
                // still cancels prefetch because the offset is 40, and ends at (5, 0).
                position.update(index, 0)
                position.lastKey = null
                // With no node attached, the position is still updated but nothing is remeasured.
                listState.node?.remeasure()
                return Unit
            }

            15 -> {
                val observer = receiver as StateObserver
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val states = Snapshots.observe(StateReader(3, observer))
                        val step = ObserverStep(observer, null, 3)
                        val concurrency = FlowLimits.concurrency
                        val chained = FlowOps.chain(states, MappedTransform(step, null))
                        val collector = StateCollector(observer)
                        label = 1
                        chained.collect(collector, this).let { if (it === suspended) return suspended else it }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            16 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val runner = receiver as TransitionRunner
                        label = 1
                        CoroutineLauncher.runScoped(androidx.lifecycle.q_2(runner, null, 11), this)
                            .let { return if (it === suspended) suspended else Unit }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            17 -> {
                val controller = receiver as AudioPlayerController
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0, 1 -> {
                        w9.a_2.o(result)
                        // Labels 0 and 1 share this body, so isPlaying is checked again after each
                        // 150 ms delay. Progress is updated before each wait, so the first update
                        // is immediate and playback lasting 1 s gets updates at about 0, 150, ...
                        // 900 ms, 7 in all. Once playback stops, the loop ends without a further
                        // update.
                        while (controller.isPlaying()) {
                            controller.updateProgress()
                            label = 1
                            CoroutineLauncher.delay(150L, this)
                                .let { if (it === suspended) return suspended else it }
                        }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            18 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                return when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val handlerScope = receiver as HandlerScope
                        val onTap = TapCallback(24)
                        label = 1
                        TapGestures.detect(handlerScope, null, onTap, this, 7).let {
                            if (it === suspended) suspended else Unit
                        }
                    }

                    1 -> {
                        w9.a_2.o(result)
                        Unit
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            19 -> {
                val emitter = receiver as EmojiCacheEmitter
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                return when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val appContext: Context = emitter.context
                        val updates = (
                            EmojiCatalogStoreKt.dataStore.getValue(appContext, EmojiCatalogStoreKt.properties[0])
                                as PreferenceStore
                            ).data()
                        val collector = EmojiCacheCollector(emitter)
                        label = 1
                        // Completes only when the preferences flow ends, so until then this
                        // coroutine keeps collecting updates.
                        updates.collect(collector, this).let { if (it === suspended) return suspended else it }
                        Unit
                    }

                    1 -> {
                        w9.a_2.o(result)
                        Unit
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            20 -> {
                val muteStore = receiver as MuteStore
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val appContext: Context = muteStore.context
                        val updates = (
                            MuteStoreKt.dataStore.getValue(appContext, MuteStoreKt.properties[0]) as PreferenceStore
                            ).data()
                        val action = DispatchingCollector(12, muteStore)
                        label = 1
                        // The dispatching collector is wrapped by a forwarding collector, and both
                        // refer to the same mute store.
                        updates.collect(ForwardingCollector(action, 12, muteStore), this)
                            .let { if (it === suspended) return suspended else it }
                        return Unit
                    }

                    1 -> {
                        w9.a_2.o(result)
                        return Unit
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            21 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val migrator = receiver as LocalEncryptionMigrator
                        val updates = migrator.source.updates
                        val action = DispatchingCollector(13, migrator)
                        label = 1
                        updates.collect(MappingCollector(action, 10), this)
                        return suspended
                    }

                    1 -> {
                        w9.a_2.o(result)
                        return Unit
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }
            }

            22 -> {
                val botsViewModel = receiver as BotsViewModel
                val state = botsViewModel.state
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val response: Any? = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val loadBots = EmojiSyncScheduler(botsViewModel, null, 3)
                        label = 1
                        ErrorMapper.safeCall(loadBots, this).let { if (it === suspended) return suspended else it }
                    }

                    1 -> {
                        w9.a_2.o(result)
                        result
                    }

                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                }

                val apiResult = response as ApiResult
                // Compare-and-set retry loop: the copy is rebuilt from the latest state on each
                // attempt, so a concurrent update to the state is not overwritten by a stale copy.
                if (apiResult is ApiSuccess) {
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                BotsUiState.copy(
                                    value as BotsUiState,
                                    (apiResult.data as BotsResponse).bots,
                                    null,
                                    null,
                                    null,
                                    null,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    2044,
                                ),
                            )
                        ) break
                    }
                } else if (apiResult is ApiError) {
                    // Same retry loop as the success path, but null is passed where success passes
                    // the bots list.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                BotsUiState.copy(
                                    value as BotsUiState,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    2046,
                                ),
                            )
                        ) break
                    }
                    // Shown once, after the state update has succeeded, not on each retry of the
                    // loop.
                    ToastController.show(botsViewModel.context, apiResult.error)
                } else {
                    // Any result that is neither ApiSuccess nor ApiError ends the coroutine with
                    // an exception.
                    throw androidx.fragment.app.z_2(0)
                }

                return Unit
            }

            23 -> {
                val chatPrefsViewModel = receiver as ChatPrefsViewModel
                val state = chatPrefsViewModel.state
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val response: Any? = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val repository = chatPrefsViewModel.repository
                        label = 1
                        ErrorMapper.safeCall(ApiCall(5, repository, null), this)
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

                val apiResult2 = response as ApiResult
                // Same compare-and-set retry as the bots branch: the reminders from the response
                // go into a copy of the latest state.
                if (apiResult2 is ApiSuccess) {
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                ChatPrefsUiState.copy(
                                    value as ChatPrefsUiState,
                                    null,
                                    false,
                                    false,
                                    (apiResult2.data as RemindersResponse).reminders,
                                    7,
                                ),
                            )
                        ) break
                    }
                } else if (apiResult2 is ApiError) {
                    // On error, null is passed where success passes the reminders, and no toast is
                    // shown in this kind.
                    while (true) {
                        val value = state.value
                        if (state.compareAndSet(
                                value,
                                ChatPrefsUiState.copy(value as ChatPrefsUiState, null, false, false, null, 15),
                            )
                        ) break
                    }
                } else {
                    throw androidx.fragment.app.z_2(0)
                }

                return Unit
            }

            else -> {
                // Fallback for every kind not matched above, including any value outside 0 to 23.
                val privacyViewModel = receiver as PrivacySettingsViewModel
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                val response: Any? = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val repository = privacyViewModel.repository
                        label = 1
                        ErrorMapper.safeCall(ApiCall(4, repository, null), this)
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

                val apiResult3 = response as ApiResult
                if (apiResult3 is ApiSuccess) {
                    // State is touched only on success. On error only a toast is shown and the UI
                    // state is left as it was.
                    val state = privacyViewModel.state
                    while (true) {
                        val value = state.value
                        val uiState = value as PrivacyUiState
                        // Only devices flagged current are kept, recomputed from the latest state
                        // on each retry. Example: three sessions of which one is current leave a
                        // one-element list.
                        val currentDevices = uiState.devices.filter { (it as DeviceSessionDto).current }
                        if (state.compareAndSet(
                                value,
                                PrivacyUiState.copy(
                                    uiState,
                                    false,
                                    null,
                                    0,
                                    currentDevices,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null,
                                    false,
                                    false,
                                    8183,
                                ),
                            )
                        ) break
                    }
                } else if (apiResult3 is ApiError) {
                    ToastController.show(privacyViewModel.context, apiResult3.error)
                } else {
                    throw androidx.fragment.app.z_2(0)
                }

                return Unit
            }
        }
    }
}

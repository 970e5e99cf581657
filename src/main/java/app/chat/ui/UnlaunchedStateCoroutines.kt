/*
 * Runs the resume step of a MultiStateCoroutine for a set of kind numbers, each a small state
 * machine keyed by the coroutine's label. On label 0 a branch casts receiver to the type it
 * expects and sets label before its suspending call, so that a later resume enters the matching
 * branch. If that call returns the suspended marker, the marker is passed up; otherwise the branch
 * finishes and returns Unit. Unexpected labels throw IllegalStateException. Kind 14 does no
 * suspending work and reads label as a list index instead of a resume point.
 */
package app.chat.ui

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import callbacks.TapCallback
import collectors.ForwardingCollector
import app.chat3.CoroutineLauncher
import controls.CameraLauncher
import controls.DispatchingCollector
import crashes.CrashSubscriber
import crashes.SessionStore
import datastore.PreferenceStore
import emoji.EmojiCacheCollector
import app.emoji.sync.EmojiCacheEmitter
import app.emoji.sync.EmojiCatalogStoreKt
import app.emoji.sync.MuteStore
import emoji.MuteStoreKt
import events.EventDispatcher
import events.MappingCollector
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
import app.layout.intrinsics.IntrinsicsUtil
import app.media.LocalEncryptionMigrator
import app.conversation.NotificationHub
import notifications.StateReader
import observers.StateCollector
import observers.StateObserver
import pointer.HandlerScope
import runtime.Snapshots
import scrolling.ScrollActions
import sessions.SessionInfo
import sessions.SubscriberKind
import sessions.SubscriberRegistry
import sync.SyncTask
import taps.TapGestures
import transforms.ObserverStep
import transitions.TransitionRunner
import app.ui.ChatEventHandler
import widgets.EmojiSyncScheduler
import widgets.FrameLambda
import lists.ListState
import kotlin.Unit

/**
 * The kinds of [MultiStateCoroutine] that nothing in this app launches, moved out of
 * MultiStateCoroutine.kt: the shrinker's copies of library coroutines (CoroutineWorker's work, drag
 * and tap gestures, lazy-list scrolling, snapshot observers, Crashlytics' session subscribers) and
 * bodies of another version of the app's stores and hubs (emoji cache, mute store, notification hub,
 * encryption migration, chat events). They name classes that are not in the tree, so this file stays
 * out of the build (build/excluded-sources.txt). Kind 14 was built by MultiStateCoroutine's
 * (listState, label, completion) constructor.
 */
internal fun MultiStateCoroutine.invokeUnlaunchedKind(result: Any?): Any? {
        // kind picks the body; receiver, label and context live on the MultiStateCoroutine, so
        // each branch casts receiver to one type and a mismatched kind and receiver fails with
        // ClassCastException.
        when (kind) {
            0 -> {
                val worker = receiver as CoroutineWorker
                // future is read before the label check, so both the first run and a later resume
                // report to the same object.
                val future = worker.r

                // The marker is compared by identity (===) everywhere below, since any other
                // returned value counts as a finished result.
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                // resuming is true only for label 1, meaning the work call suspended earlier and
                // result now carries its outcome.
                val resuming = when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        false
                    }

                    1 -> true
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // Both outcomes end on future: a returned WorkResult goes to complete and any
                // Throwable, including a failed cast, goes to fail; the coroutine itself then
                // returns Unit.
                try {
                    val workResult: Any? = if (resuming) {
                        w9.a_2.o(result)
                        result
                    } else {
                        // label is set before the call so a resume after suspension takes the
                        // resuming path rather than starting the work a second time.
                        label = 1
                        worker.f(this)
                            .let { if (it === suspended) return suspended else it }
                    }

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

                    // A resume at label 1 ends the coroutine with Unit; whatever process produced
                    // is not used.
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

                // Label 0 hands back the marker whatever collectFrom returned, so Unit is only
                // returned on a later resume with label 1.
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
                        // As in kind 2, the collection starts here and the branch returns the
                        // marker; the three holders are created fresh on each run and shared with
                        // the collector.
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
                // entryLabel keeps the label seen on entry, because the loop below overwrites
                // label before each wait.
                val entryLabel = label
                when (entryLabel) {
                    // Labels 0 and 1 need no cleanup; label 2 means a frame wait had suspended, so
                    // the drag active then is released now, as the loop does after a frame wait
                    // that returns at once.
                    0, 1 -> w9.a_2.o(result)

                    2 -> {
                        w9.a_2.o(result)
                        session.activeDrag?.let { (it as DefaultDragHandle).release() }
                    }

                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                // With entry label 1 a receive has just completed, so no first receive is made and
                // the loop starts directly; with 0 or 2 one receive is made first. Example: entry
                // at label 2 releases the drag, sets label 1, waits on signals and, if that
                // suspends, returns the marker.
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
                    // While a drag is active, each pass sets label 2 and waits for a frame; if the
                    // wait returns without suspending, the drag is released before signals are
                    // checked.
                    if (session.activeDrag != null) {
                        val tick = FrameTick.instance
                        label = 2
                        if (Snapshots.frameClock(context).awaitFrame(FrameLambda(2, tick), this) === suspended) break
                        session.activeDrag?.let { (it as DefaultDragHandle).release() }
                    }

                    val signals = session.signals
                    if (signals != null) {
                        label = 1
                        // Each suspension leaves the loop and returns the marker; the next resume
                        // re-enters with the label set just before that wait.
                        if (signals.receive(this) === suspended) break
                    }
                }

                return suspended
            }

            8 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        val task = receiver as SyncTask
                        label = 1
                        // A value from task.run other than the marker is dropped and Unit is
                        // returned at once.
                        task.run(this)
                            .let { return if (it === suspended) suspended else Unit }
                    }

                    1 -> w9.a_2.o(result)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }

                return Unit
            }

            10 -> {
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                // Label 1 is never an expected resume here: any resume after collection began goes
                // through IntrinsicsUtil.unexpectedResume and its result is thrown.
                if (label != 0) {
                    if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    throw IntrinsicsUtil.unexpectedResume(result)
                }

                w9.a_2.o(result)
                val notificationHub = receiver as NotificationHub
                val feed = notificationHub.stream.feed
                val collector = DispatchingCollector(3, notificationHub)
                label = 1
                EventFeed.collectFrom(feed, collector, this)
                // The marker is returned right after collection starts, so this coroutine moves on
                // only through a resume.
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
                // subscribers is the registry's map, taken from the direct return when the call
                // did not suspend, or from result after a resume.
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

                // Only the map's values are used, never its keys; an empty map logs nothing and
                // the branch returns Unit.
                val values = (subscribers as Map<*, *>).values
                // In this kind receiver is the new session's id as a String, and every subscriber
                // is told the same id.
                val sessionId = receiver as String
                for (item in values) {
                    val subscriber = item as CrashSubscriber
                    val details = SessionInfo(sessionId)
                    val message = "App Quality Sessions session changed: $details"
                    // Level 3 is Log.DEBUG, so the message is built for each subscriber but only
                    // logged when debug logging is enabled for that tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null)
                    }
                    val store = subscriber.store
                    // Locking on store makes the compare and the persist one step against other
                    // code locking the same store: with store.sessionId "A" and a new "A" nothing
                    // is written; with "B" the id is persisted under baseId first and the field is
                    // updated after.
                    synchronized(store) {
                        if (store.sessionId != sessionId) {
                            SessionStore.persist(store.storage, store.baseId, sessionId)
                            store.sessionId = sessionId
                        }
                    }
                    // Unlike the message above, this line is logged with no level check.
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
                // label holds the target item index here, not a resume point.
                val index = label
                val position = listState.position
                // The prefetch is cancelled only when the position really changes: at index 3 with
                // target 5 it is cancelled; at index 5 with offset 0 it is kept.
                if (position.index.read() != index || position.offset.read() != 0) listState.prefetch.cancel()
                // The target item is placed at offset 0, and lastKey is cleared after the update.
                position.update(index, 0)
                position.lastKey = null
                // With no node attached only the stored position changes.
                listState.node?.remeasure()
                return Unit
            }

            15 -> {
                val observer = receiver as StateObserver
                val suspended = fg.a_2.COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        w9.a_2.o(result)
                        // The observer's state reads become a flow, each value is chained through
                        // ObserverStep by MappedTransform, and the results go to StateCollector.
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
                        // As in kind 8, a non-marker result of runScoped is dropped and Unit is
                        // returned straight from label 0.
                        CoroutineLauncher.runScoped(androidx.lifecycle.q_2(runner, null, 11), this)
                            .let { return if (it === suspended) suspended else Unit }
                    }

                    1 -> w9.a_2.o(result)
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
                        // Returns the marker when detection suspends; otherwise the branch
                        // completes with Unit without a resume.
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
                        // The preference store is fetched by a delegate-style getValue on the
                        // application context with the first entry of properties, and its data
                        // flow feeds EmojiCacheCollector for this emitter.
                        val updates = (
                            EmojiCatalogStoreKt.dataStore.getValue(appContext, EmojiCatalogStoreKt.properties[0])
                                as PreferenceStore
                            ).data()
                        val collector = EmojiCacheCollector(emitter)
                        label = 1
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
                        // The DispatchingCollector is wrapped in a ForwardingCollector, so each
                        // preference update reaches it through that wrapper.
                        updates.collect(ForwardingCollector(action, 12, muteStore), this)
                            .let { if (it === suspended) return suspended else it }
                        // Label 0 ends with Unit only when collect returns without suspending.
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
                        // The dispatching action is wrapped in MappingCollector; the branch then
                        // returns the marker whatever collect returned, leaving completion to a
                        // resume at label 1.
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

        }
        // Kinds with no branch here, such as 7, 9 and 17, do nothing and return Unit.
        return Unit
}

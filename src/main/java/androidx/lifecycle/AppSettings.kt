/*
 * Wraps several unrelated suspend jobs behind one function type: each constructor captures its
 * arguments in a lambda stored in body, and invoke forwards the receiver to it. Receivers are cast
 * to the type each job expects, such as a flow collector or a coroutine scope, so a caller must
 * pass the matching receiver or the cast fails. Jobs include emitting the animator duration scale
 * on settings changes, running a block under a mutex with priority checks, re-emitting a block's
 * value when snapshot changes touch what it read, checking a lock code, downloading media and
 * attachments, and decoding or caching loaded images.
 */
package androidx.lifecycle

import android.content.ContentResolver
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.Settings

import com.mirafen.data.remote.dto.AttachmentDto

import java.io.InterruptedIOException
import java.util.concurrent.CancellationException

import app.emoji.sync.AppLockStore
import app.emoji.sync.MediaCache
import app.emoji.sync.ServerErrorException
import app.emoji.sync.UnlockResult
import app.chat4.ConversationViewModel
import app.chat.ui3.MediaItem
import app.chat.ui3.ProgressPercentLambda
import app.call.ui.ChatTaskLambda
import app.markdown.LinkClickHandler
import app.locale.StringResources

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Suspend task whose work is chosen by the constructor that built it; invoking it
 * runs that work with the given receiver.
 */
class CoroutineTask : suspend (Any?) -> Any? {

    /**
     * Each constructor assigns this, so an instance performs one fixed kind of work and holds no
     * other state.
     */
    private val body: suspend (Any?) -> Any?

    /** Emits the current animator duration scale each time [changes] signals a settings change. */
    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: q2.c3_2,
        changes: Channel<Unit>,
        context: Context,
    ) {
        // The observer is registered before the loop and unregistered in finally, so it is removed
        // when the channel closes, when emit throws, or when collection is cancelled.
        body = { receiver ->
            val collector = receiver as FlowCollector<Float>
            resolver.registerContentObserver(uri, false, observer)
            try {
                // Each element received from changes is only a wake-up signal; its value is
                // discarded and the setting is read again. The loop suspends in hasNext and ends
                // when the channel is closed.
                val iterator = changes.iterator()
                while (iterator.hasNext()) {
                    iterator.next()
                    // Reads through the context's resolver, not the one the observer was
                    // registered on; if the setting is absent, the default 1.0 is emitted.
                    val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f)
                    collector.emit(scale)
                }
                Unit
            } finally {
                resolver.unregisterContentObserver(observer)
            }
        }
    }

    /** Runs [block] as a mutation of [mutatorMutex] with the given [priority]. */
    constructor(priority: c0.y0, mutatorMutex: c0.c1_2, block: suspend () -> Any?) {
        // The Job is taken from the receiver scope, so the receiver must be a CoroutineScope whose
        // context holds a Job, or the cast or the non-null assertion throws.
        body = { receiver ->
            val job = (receiver as CoroutineScope).coroutineContext[Job]!!
            val mutator = c0.z0(priority, job)
            c0.c1_2.a(mutatorMutex, mutator)
            mutatorMutex.b.withLock {
                try {
                    block()
                } finally {
                    // Clears the slot only if it still holds this mutator, so a newer mutation
                    // that replaced it is not erased when this one finishes.
                    mutatorMutex.a.compareAndSet(mutator, null)
                }
            }
        }
    }

    /**
     * Runs [block] as a mutation of [mutatorMutex]; a running mutation of lower priority
     * is cancelled, one of higher priority cancels this one.
     */
    constructor(priority: c0.y0, mutatorMutex: c1.d0_2, block: suspend () -> Any?) {
        body = { receiver ->
            val job = (receiver as CoroutineScope).coroutineContext[Job]!!
            val mutator = c1.c0_2(priority, job)
            while (true) {
                // This is a compare-and-set loop: read the current mutator, refuse if it outranks
                // this one, otherwise try to install this one. A failed swap means another
                // mutation raced in, so the check repeats against the new value.
                val oldMutator = mutatorMutex.a.get() as c1.c0_2?
                if (oldMutator != null && mutator.a < oldMutator.a) {
                    throw CancellationException("Current mutation had a higher priority")
                }
                if (mutatorMutex.a.compareAndSet(oldMutator, mutator)) {
                    if (oldMutator != null) {
                        // The displaced job is cancelled only after this mutator is installed.
                        // This call then waits on the same lock until that mutation's block exits.
                        oldMutator.b.cancel(null)
                    }
                    break
                }
            }
            mutatorMutex.b.withLock {
                try {
                    block()
                } finally {
                    mutatorMutex.a.compareAndSet(mutator, null)
                }
            }
        }
    }

    /** Emits the value of [block] and again whenever a snapshot change touches what it read. */
    constructor(block: () -> Any?) {
        // Emits the first value unconditionally, then loops with no exit of its own; it ends only
        // when collection is cancelled or emit throws, and finally then calls observerHandle.e().
        body = { receiver ->
            val collector = receiver as FlowCollector<Any?>
            val readSet = y.c0_2()
            val readObserver = f1.g2_2(readSet, 0)
            val appliedChanges = Channel<Set<Any?>>(Channel.UNLIMITED)
            val applyObserver = a0.i_2(8, appliedChanges)
            p1.m_2.f(p1.l_2.o)
            synchronized(p1.m_2.b) {
                // The apply observer is appended inside the lock on p1.m_2.b by replacing the
                // collection with a new one that includes it.
                p1.m_2.g = (p1.m_2.g as Collection<Any?>) + applyObserver
            }
            val observerHandle = b8.p_2(24, applyObserver)
            try {
                // block runs with readObserver attached, which was built over readSet; the change
                // loop below checks that set.
                val snapshot = p1.m_2.k().t(readObserver)
                var lastValue = try {
                    val previous = snapshot.j()
                    try {
                        block()
                    } finally {
                        // Restores previous in finally so it is put back even when block throws;
                        // snapshot.c() likewise runs on either outcome.
                        p1.g_2.p(previous)
                    }
                } finally {
                    snapshot.c()
                }
                collector.emit(lastValue)
                while (true) {
                    var found = false
                    // Suspends until at least one set of applied changes arrives.
                    var changedObjects = appliedChanges.receive()
                    // Drain every pending change set before deciding whether to re-read.
                    while (true) {
                        val changed = changedObjects
                        // found stays true once any read object appears in any drained set, so
                        // several queued change sets cause at most one re-evaluation.
                        found = found || readSet.any { it in changed }
                        // tryReceive does not suspend; a null result means the queue is empty and
                        // ends the drain.
                        changedObjects = appliedChanges.tryReceive().getOrNull() ?: break
                    }
                    if (found) {
                        readSet.b()
                        val newSnapshot = p1.m_2.k().t(readObserver)
                        val newValue = try {
                            val previous = newSnapshot.j()
                            try {
                                block()
                            } finally {
                                p1.g_2.p(previous)
                            }
                        } finally {
                            newSnapshot.c()
                        }
                        // Equal results are not re-emitted, so the collector sees only consecutive
                        // values that differ by equals.
                        if (newValue != lastValue) {
                            collector.emit(newValue)
                            lastValue = newValue
                        }
                    }
                }
            } finally {
                observerHandle.e()
            }
        }
    }

    /**
     * Kind 3 checks the entered lock code; any other kind downloads the media at [key]
     * and passes the local file URI to the callback.
     */
    constructor(
        owner: Any?,
        key: String,
        primary: Any?,
        secondary: Any?,
        counter: f1.a1_2,
        errorState: f1.w0_2,
        lastState: f1.w0_2,
        kind: Int,
    ) {
        // kind picks one of two bodies at construction; any value other than 3 takes the download
        // path, and owner, primary and secondary are cast to different types in each.
        if (kind == 3) {
            body = { _ ->
                val lockStore = owner as AppLockStore
                val result = withContext(
                    Dispatchers.Default,
                    androidx.lifecycle.q_2(lockStore, key, null, 3) as suspend CoroutineScope.() -> UnlockResult,
                )
                (primary as f1.w0_2).value = false
                val success = result.success
                val lockoutMillis = result.lockoutMillis
                if (success) {
                    // On success only the unlock callback runs; secondary, counter and errorState
                    // are left unchanged, while primary was already set to false.
                    lockStore.onUnlocked()
                } else {
                    (secondary as f1.w0_2).value = ""
                    // Counts the failed attempt by adding one to the counter's current value.
                    counter.l(counter.k() + 1)
                    // The message is passed through the translation helper with the current
                    // language before being stored.
                    errorState.value = StringResources.translate(
                        StringResources.currentLanguage(),
                        "\u041d\u0435\u0432\u0435\u0440\u043d\u044b\u0439 \u043a\u043e\u0434",
                    )
                    // A positive lockout becomes an absolute deadline, e.g. now plus 30000 ms.
                    // Zero or negative leaves the stored deadline untouched.
                    if (lockoutMillis > 0L) {
                        (lastState as f1.b1_2).l(System.currentTimeMillis() + lockoutMillis)
                    }
                }
                Unit
            }
        } else {
            body = { _ ->
                try {
                    val file = (owner as MediaCache).download(
                        key,
                        (primary as MediaItem).id,
                        ProgressPercentLambda(counter, 1),
                    )
                    // A null file skips the callback, and no error is recorded.
                    if (file != null) {
                        (secondary as (String) -> Any?).invoke(Uri.fromFile(file).toString())
                    }
                } catch (e: ServerErrorException) {
                    errorState.value = e.errorMessage
                } catch (e: InterruptedIOException) {
                    // Interrupted downloads end without an error message.
                } catch (e: CancellationException) {
                    // Rethrown before the generic Exception handler, so cancellation propagates
                    // instead of recording "failed".
                    throw e
                } catch (e: Exception) {
                    errorState.value = "failed"
                } finally {
                    // Runs on every outcome, including cancellation and interruption, so lastState
                    // is reset to false.
                    lastState.value = false
                }
                Unit
            }
        }
    }

    /** Downloads the given attachments and refreshes the messages that show them. */
    constructor(attachments: List<AttachmentDto>, viewModel: ConversationViewModel) {
        // Attachments are handled one at a time; ids and urls of successful downloads are
        // collected, so the UI state is updated once at the end.
        body = { _ ->
            val mediaCache = viewModel.mediaCache
            val downloadedIds = HashSet<String>()
            val downloadedUrls = HashSet<String>()
            for (dto in attachments) {
                // Only video, image and audio entries whose url starts with http, which also
                // matches https, are considered; everything else is skipped.
                if (dto.type == "video" || dto.type == "image" || dto.type == "audio") {
                    val url = dto.url
                    if (url.startsWith("http")) {
                        var size = dto.size
                        // Only a video with a missing or non-positive size gets a size lookup on
                        // the IO dispatcher. A null result is passed to isTooLarge unchanged.
                        if ((size == null || size <= 0L) && dto.type == "video") {
                            size = withContext(
                                Dispatchers.IO,
                                LinkClickHandler(url, mediaCache, null, 7) as suspend CoroutineScope.() -> Long?,
                            )
                        }
                        // Skips files judged too large and ones already cached, so repeated runs
                        // do not download the same file again.
                        if (mediaCache.isTooLarge(size, dto.type) || mediaCache.cachedFile(url, dto.id) != null) {
                            continue
                        }
                        val file = viewModel.mediaCache.download(url, dto.id)
                        if (file != null) {
                            downloadedIds.add(dto.id)
                            downloadedUrls.add(url)
                        }
                    }
                }
            }
            if (!(downloadedIds.isEmpty() && downloadedUrls.isEmpty())) {
                // A message is refreshed when any of its own attachments, or any attachment of the
                // message it replies to, matches a downloaded id or url. Other messages are kept
                // as the same instance.
                viewModel.uiStateFlow.update { state ->
                    state.copy(messages = state.messages.map { message ->
                        val touched = message.attachments.any {
                            it.id in downloadedIds || it.url in downloadedUrls
                        } || message.replyTo?.attachments?.any {
                            it.id in downloadedIds || it.url in downloadedUrls
                        } == true
                        if (touched) viewModel.refreshMedia(message) else message
                    })
                }
            }
            Unit
        }
    }

    /** Decodes the fetched data with the current fetch result, components and options. */
    constructor(
        engine: u8.g_2,
        fetchResult: Ref.ObjectRef<Any?>,
        components: Ref.ObjectRef<Any?>,
        request: z8.i_2,
        data: Any?,
        options: Ref.ObjectRef<Any?>,
        eventListener: o8.c_2,
    ) {
        // Each Ref's element is read only when the task runs, so values stored in the refs after
        // construction are the ones used.
        body = { _ ->
            u8.g_2.b(
                engine,
                fetchResult.element as t8.m_2,
                components.element as o8.b_2,
                request,
                data,
                options.element as z8.m_2,
                eventListener,
            )
        }
    }

    /** Loads the image, stores its bitmap in the memory cache when allowed and builds the success result. */
    constructor(
        engine: u8.g_2,
        request: z8.i_2,
        data: Any?,
        options: z8.m_2,
        eventListener: o8.c_2,
        cacheKey: x8.a_2?,
        chain: u8.j_2?,
    ) {
        body = { _ ->
            val result = u8.g_2.c(engine, request, data, options, eventListener) as u8.a_2
            val systemCallbacks = engine.b
            synchronized(systemCallbacks) {
                // Under the lock, a loader that is present but has no stored context gets its
                // context saved and the callbacks registered once. If the reference is empty,
                // systemCallbacks.b() is called instead.
                val imageLoader = systemCallbacks.m.get() as o8.h_2?
                if (imageLoader != null) {
                    if (systemCallbacks.n == null) {
                        val context = imageLoader.a
                        systemCallbacks.n = context
                        context.registerComponentCallbacks(systemCallbacks)
                    }
                } else {
                    systemCallbacks.b()
                }
            }
            val memoryCacheService = engine.d
            val isCached = if (request.p.n) {
                // Storing needs request.p.n to be true, a memory cache, a non-null cacheKey and a
                // result whose drawable is a BitmapDrawable with a bitmap. If any is missing,
                // isCached is false.
                val memoryCache = (memoryCacheService.m as o8.h_2).c.value as x8.c_2?
                if (memoryCache != null && cacheKey != null) {
                    val bitmap = (result.a as? BitmapDrawable)?.bitmap
                    if (bitmap != null) {
                        val extras = LinkedHashMap<String, Any>()
                        // The extras record the result's b value and, when present, its disk cache
                        // key, and are stored beside the bitmap.
                        extras["coil#is_sampled"] = result.b
                        val diskCacheKey = result.d
                        if (diskCacheKey != null) {
                            extras["coil#disk_cache_key"] = diskCacheKey
                        }
                        memoryCache.a.i(x8.a_2(cacheKey.m, eb.t1_2.R(cacheKey.n)), bitmap, eb.t1_2.R(extras))
                        // Only when the bitmap was stored is cacheKey passed into the result built
                        // below; otherwise null is passed.
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false
            }
            z8.o(
                result.a,
                request,
                result.c,
                if (isCached) cacheKey else null,
                result.d,
                result.b,
                chain != null && chain.g,
            )
        }
    }

    /** Runs the work chosen by the constructor with [receiver]. */
    constructor(
        target: y2.f_2,
        state: f1.w0_2,
        layout: q2.b1_2,
        onChange: () -> Any?,
        secondState: f1.w0_2,
        view: q2.v0_2,
    ) {
        // The receiver must be a j2.c0_2. The captured values go to ChatTaskLambda, and the call's
        // result is discarded in favour of Unit.
        body = { receiver ->
            b8.w.i0(receiver as j2.c0_2, ChatTaskLambda(target, state, layout, onChange, secondState, view, null))
            Unit
        }
    }

    /**
     * Every call runs the stored body again, so one instance can be invoked more than once.
     */
    override suspend fun invoke(receiver: Any?): Any? = body(receiver)
}

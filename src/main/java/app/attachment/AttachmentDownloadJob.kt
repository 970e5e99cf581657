/*
 * Runs one of four suspending tasks, chosen by stage, with the arguments kept in ten untyped slots
 * that each constructor fills in its own order. run casts the slots back to their types. Stage 0
 * registers an observer for the caller's Job and runs a block while holding the registry mutex.
 * Stages 1 and 2 build a gesture loop or a refresh job from the given states and animate it on a
 * pointer scope. Stage 3 fetches an attachment through a media cache, publishes its file Uri, may
 * open it, records failures, and then clears the busy and open flags in every case.
 */
package app.attachment

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.callbacks.DownloadCallback
import app.chat4.RefreshJob
import app.events.GestureChannel
import app.chat.ui3.TransformGestureLoop
import app.handlers.PointerScope
import app.layout.ViewportProvider
import app.emoji.sync.MediaCache
import app.emoji.sync.ServerErrorException
import app.pointer.GestureRunner
import app.refresh.RefreshTarget
import app.chat.message.AttachmentHelper
import com.mirafen.data.remote.dto.AttachmentDto
import java.io.File
import java.io.InterruptedIOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * The meaning of each slot depends on stage, so a cast in run is correct only for the constructor
 * that set that stage.
 */
class AttachmentDownloadJob private constructor(
    private val stage: Int,
    private val owner: Any?,
    private val source: Any?,
    private val payload: Any?,
    private val context: Any?,
    private val extra: Any?,
    private val pending: Any?,
    private val scope: Any?,
    private val loadingState: Any?,
    private val attachment: AttachmentDto?,
) {
    /**
     * Puts receiver in context, registry in pending, priority in scope and block in loadingState,
     * which matches the casts in run's stage 0.
     */
    constructor(
        priority: ObserverHost,
        registry: JobRegistry,
        block: suspend (Any?) -> Any?,
        receiver: Any?,
    ) : this(0, null, null, null, receiver, null, registry, priority, block, null)

    /**
     * The caller supplies the stage, and run reads these states in slot order only for stages 1
     * and 2; attachment stays null.
     */
    constructor(
        owner: Any?,
        source: Any?,
        payload: Any?,
        context: MutableState<*>,
        extra: MutableState<*>,
        pending: MutableState<*>,
        scope: MutableState<*>,
        loadingState: MutableState<*>,
        stage: Int,
    ) : this(stage, owner, source, payload, context, extra, pending, scope, loadingState, null)

    /**
     * Fixes stage to 3; the cache goes in owner and the callback in source.
     */
    constructor(
        cache: MediaCache,
        attachment: AttachmentDto,
        onOpen: () -> Unit,
        downloadScope: CoroutineScope,
        progressState: MutableState<*>,
        outputState: MutableState<*>,
        openWhenReady: MutableState<*>,
        statusState: MutableState<*>,
        loadingState: MutableState<*>,
    ) : this(3, cache, onOpen, downloadScope, progressState, outputState, openWhenReady, statusState, loadingState, attachment)

    @Suppress("UNCHECKED_CAST")
    suspend fun run(value: Any?): Any? {
        when (stage) {
            0 -> {
                val priority = scope as ObserverHost
                val registry = pending as JobRegistry
                val block = loadingState as suspend (Any?) -> Any?
                val element = (value as CoroutineScope).coroutineContext[Job]!!
                val observer = LifecycleObserver(priority, element)
                JobRegistry.register(registry, observer)
                val mutex = registry.mutex
                // The lock is taken before the block runs and released in finally, so a throwing
                // block still frees the mutex.
                mutex.lock(null)
                return try {
                    block.invoke(context)
                } finally {
                    // Clear the slot only while it still holds this observer
                    val current = registry.currentObserver
                    // Retries while the slot still holds this observer, and stops without touching
                    // the slot once another observer has replaced it.
                    while (!current.compareAndSet(observer, null) && current.get() === observer) {
                    }
                    mutex.unlock(null)
                }
            }
            1 -> {
                val scopeValue = value as PointerScope
                val view = ViewportProvider.find(scopeValue)
                val startTime = view.density.fontScale
                val transform = TransformGestureLoop(startTime, owner as (Any?) -> Unit, source as () -> Unit, payload as GestureChannel, context as MutableState<Any?>, extra as MutableState<Any?>, pending as MutableState<Any?>, scope as MutableState<Any?>, loadingState as MutableState<Any?>, null)
                GestureRunner.animate(scopeValue, transform)
            }
            2 -> {
                val scopeValue = value as PointerScope
                val refresh = RefreshJob(owner as MutableState<Any?>, source as MutableState<Any?>, payload as RefreshTarget, context as MutableState<Any?>, extra as MutableState<Any?>, pending as MutableState<Any?>, scope as MutableState<Any?>, loadingState as MutableState<Any?>, null)
                GestureRunner.animate(scopeValue, refresh)
            }
            else -> {
                val cache = owner as MediaCache
                val item = attachment as AttachmentDto
                val onOpen = source as () -> Unit
                val downloadScope = payload as CoroutineScope
                val progressState = context as MutableState<Any?>
                val setOutput = extra as MutableState<Any?>
                val openWhenReady = pending as MutableState<Boolean>
                val setStatus = scope as MutableState<Any?>
                val busy = loadingState as MutableState<Boolean>
                try {
                    // A null file leaves the output unset and does not call onOpen.
                    val file: File? = cache.getOrDownload(item.url, item.id, DownloadCallback(downloadScope, 12, progressState))
                    if (file != null) {
                        setOutput.value = Uri.fromFile(file).toString()
                        if (openWhenReady.value) {
                            onOpen.invoke()
                        }
                    }
                } catch (e: ServerErrorException) {
                    setStatus.value = e.errorCode
                } catch (e: InterruptedIOException) {
                    // An interrupted download leaves the status unchanged
                } catch (e: kotlin.coroutines.cancellation.CancellationException) {
                    // CancellationException is an Exception, so rethrowing it here keeps the catch
                    // below from reporting a cancelled download as "failed".
                    throw e
                } catch (e: Exception) {
                    setStatus.value = "failed"
                } finally {
                    // Runs on success, failure and cancellation, so the busy flag and the open
                    // request never stay set.
                    busy.value = false
                    AttachmentHelper.setFlagValue(openWhenReady, false)
                }
            }
        }
        return Unit
    }
}

/*
 * Runs one of several suspend jobs from a single object. Each constructor fixes the kind `m` and
 * stores the captured values in the slots `q`, `r`, `o_2` and `p`, and `invoke` picks a branch by
 * `m` and casts those slots back to their types. Kinds 0 and 1 wrap a block, in a mutex lock or on
 * `Dispatchers.Main.immediate`. Kind 2 drives an `Animatable`. Kinds 9, 14, 18 and 19 to 28 call
 * view models, repositories or helpers and write results into Compose state. The slot layout a
 * constructor uses must match what the branch for that kind reads, or the casts throw
 * `ClassCastException`.
 */
package androidx.lifecycle

import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.chat2.ToastController as SnackbarController
import com.mirafen.MainActivity
import com.mirafen.data.local.db.MinChatDatabase_Impl
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ForwardedFromDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.MuteConversationResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import java.util.function.Consumer
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Lifecycle as p_2
import androidx.lifecycle.Lifecycle.State as o
import app.locale.StringResolver as Localizer
import app.chat.ui3.MediaItem as AttachmentItem
import app.chat.ui3.MediaSaver as FileDownloader
import org.json.JSONException
import org.json.JSONObject
import app.chat4.ChatMessage
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel
import app.chat4.MessageStatus
import app.chat.ui4.ConversationInfoViewModel
import app.call.CallStatus
import app.call.ui.probeContentLength
import app.error.ApiError
import app.error.ApiSuccess
import app.emoji.sync.MediaCache
import app.emoji.sync.AppLockStore

/**
 * Several coroutine bodies in one class; [m] selects the body and q, r, o_2 and p hold the captured values.
 * The kinds nothing in this app launches are in Unlaunchedl0_2Kinds.kt, out of the build.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class l0_2 : suspend (Any?) -> Any? {
    /**
     * Fixed at construction; a value with no branch in `invoke`, such as 26, does nothing and
     * returns `Unit`.
     */
    val m: Int
    /**
     * The four slots are mutable and stay filled after `invoke`, so they keep their captured
     * values alive as long as the object lives.
     */
    var q: Any? = null
    var r: Any? = null
    var o_2: Any? = null
    var p: Any? = null

    /**
     * Kind 1 keeps the lifecycle in `q`, the state in `r` and the block in `o_2`; `p` stays null.
     */
    constructor(lifecycle: p_2, state: o, block: suspend CoroutineScope.() -> Unit, completion: Continuation<*>?) {
        m = 1
        q = lifecycle
        r = state
        o_2 = block
    }

    /**
     * Two values go to `q` then `r`, leaving `o_2` and `p` null.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, index: Int) {
        m = index
        q = first
        r = second
    }

    /**
     * Three values go to `o_2`, `q` then `r`, not in slot-name order, so the first argument lands
     * in `o_2`.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, index: Int) {
        m = index
        o_2 = first
        q = second
        r = third
    }

    /**
     * Four values fill `p`, `o_2`, `q` and `r` in that order.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, index: Int) {
        m = index
        p = first
        o_2 = second
        q = third
        r = fourth
    }

    /**
     * Kind 0 stores the mutex in `r` and the block in `q`, the reverse of the other constructors'
     * first two slots.
     */
    constructor(mutex: Mutex, block: suspend CoroutineScope.() -> Unit, completion: Continuation<*>?) {
        m = 0
        r = mutex
        q = block
    }

    /**
     * Only kind 1 reads `receiver`, as the caller's `CoroutineScope`; the other kinds ignore it,
     * and every branch that runs ends by returning `Unit`.
     */
    override suspend fun invoke(receiver: Any?): Any? {
        when (m) {
            0 -> {
                val block = q as suspend CoroutineScope.() -> Unit
                (r as Mutex).withLock {
                    coroutineScope { block(this) }
                }
                return Unit
            }
            1 -> {
                // Runs an `n0_2` built from the lifecycle, state, caller scope and block, on
                // `Dispatchers.Main.immediate`, which skips redispatch when already on the main
                // thread.
                withContext(
                    Dispatchers.Main.immediate,
                    n0_2(
                        q as p_2,
                        r as o,
                        receiver as CoroutineScope,
                        o_2 as suspend CoroutineScope.() -> Unit,
                        null
                    ) as suspend CoroutineScope.() -> Any?
                )
                return Unit
            }
            2 -> {
                val animatable = o_2 as Animatable<Any?, AnimationVector>
                // If the target already equals `p`, nothing is restarted and the listener is not
                // called; for example, a second run with the same target returns at once.
                if (p == animatable.targetValue) {
                    return Unit
                }
                // The spec is read from the state at call time, and `animateTo` suspends until the
                // animation ends; if it is cancelled, it throws and the listener below is skipped.
                animatable.animateTo(p, (q as State<*>).value as AnimationSpec<Any?>)
                // Read after the animation, so the latest listener, if any, receives the final
                // value.
                val listener = (r as State<((Any?) -> Unit)?>).value
                listener?.invoke(animatable.value)
                return Unit
            }
            9 -> {
                // Suspends until the background work finishes; only then is `r` cleared and `p`
                // called, back on the caller's context.
                withContext(Dispatchers.Default, CoroutineTask(o_2 as AppLockStore, q as MutableState<*>, null, 4) as suspend CoroutineScope.() -> Any?)
                (r as MutableState<Boolean>).value = false
                (p as () -> Unit).invoke()
                return Unit
            }
            14 -> {
                val attachment = o_2 as AttachmentItem
                // Prefers `remoteUrl` and falls back to `url` when it is null.
                val url = attachment.remoteUrl ?: attachment.url
                val size = attachment.size
                if ((size == null || size <= 0L) && url.startsWith("http")) {
                    val sizeState = r as MutableState<Long>
                    sizeState.value = probeContentLength(q as MediaCache, url)
                }
                return Unit
            }
            18 -> {
                val viewModel = r as ConversationViewModel
                for (message in q as ArrayList<ChatMessage>) {
                    // Messages without a client id, or already sent, are skipped by cancelUpload.
                    viewModel.cancelUpload(message)
                }
                return Unit
            }
            // These kinds run private helpers below, each of which reads its own slot layout.
            19 -> return a()
            20 -> return b()
            21 -> return e()
            22 -> return g()
            23 -> return i()
            24 -> return j()
            25 -> return k()
            27 -> return n()
            28 -> return o()
        }
        // Kinds 3 to 8, 10 to 13, 15 to 17, 26 and the old else branch moved to Unlaunchedl0_2Kinds.kt:
        // nothing here launches them, and they name library internals or classes of another version.
        return Unit
    }

    // The current conversation view model does this job (openForwardedChat): the source
    // conversation or message when reachable, else the author's direct conversation.
    private suspend fun a(): Any? {
        (r as ConversationViewModel).openForwardedChat(q as ForwardedFromDto)
        return Unit
    }

    // Resending own unsent messages is the view model's retrySend.
    private suspend fun b(): Any? {
        (q as ConversationViewModel).retrySend(r as ChatMessage)
        return Unit
    }

    // Scheduling the composed text (with its reply) at q is the view model's scheduleCurrent.
    private suspend fun e(): Any? {
        (p as ConversationViewModel).scheduleCurrent(q as String)
        return Unit
    }

    // Editing a sent message's text is the view model's editMessage.
    private suspend fun g(): Any? {
        (o_2 as ConversationViewModel).editMessage(q as ChatMessage, r as String)
        return Unit
    }

    private suspend fun i(): Any? {
        val snackbar = r as SnackbarController
        val attachment = o_2 as AttachmentDto
        // A missing name becomes empty, and a missing MIME type falls back to
        // "application/octet-stream" before saving.
        val result = (p as FileDownloader).saveFromUrlAsync(attachment.name.orEmpty(), attachment.url, attachment.mimeType ?: "application/octet-stream")
        (q as MutableState<Boolean>).value = false
        // Exactly one of the two callbacks runs, choosing a success or an error snackbar with the
        // translated text.
        result.onSuccess {
            snackbar.showSuccess(Localizer.translate(
                Localizer.currentLanguage(), "\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u043e \u0432 \u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0438"
            ))
        }
        result.onFailure {
            snackbar.showError(Localizer.translate(
                Localizer.currentLanguage(), "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c"
            ))
        }
        return Unit
    }

    private suspend fun j(): Any? {
        val attachment = o_2 as AttachmentDto
        val size = attachment.size
        // Same rule as kind 14, but it uses the DTO's `url` directly, with no fallback.
        if ((size == null || size <= 0L) && attachment.url.startsWith("http")) {
            val sizeState = r as MutableState<Long>
            sizeState.value = probeContentLength(q as MediaCache, attachment.url)
        }
        return Unit
    }

    private suspend fun k(): Any? {
        val loading = r as MutableState<Boolean>
        val items = q as MutableState<List<*>>
        // Loads only while the list is empty; an empty result leaves it empty, so a later run
        // loads again.
        if (items.value.isNotEmpty()) {
            return Unit
        }
        // The loading flag is true only while the loader suspends.
        loading.value = true
        items.value = (o_2 as suspend () -> List<*>).invoke()
        loading.value = false
        return Unit
    }

    private suspend fun n(): Any? {
        val showPrompt = r as MutableState<Boolean>
        val enabled = q as State<Boolean>
        val activity = p as MainActivity
        // Asks for the notification permission only if the feature is on, no call is active, and
        // the API level is 33 or higher, where `POST_NOTIFICATIONS` is a runtime permission.
        if (enabled.value &&
            activity.callManager.state.value.status == CallStatus.IDLE &&
            Build.VERSION.SDK_INT >= 33
        ) {
            (o_2 as ActivityResultLauncher<String>).launch("android.permission.POST_NOTIFICATIONS")
        }
        // Turning the feature off hides the prompt without checking notification settings.
        if (!enabled.value) {
            showPrompt.value = false
            return Unit
        }
        // `first()` suspends until the dismissed flag emits once; if it is dismissed, the prompt
        // is left as it was, not cleared.
        if (!activity.mediaHolder.callDeliveryHintDismissedFlow.first()) {
            val context = activity.notificationHelper.context
            // Any one of these being off shows the prompt: app notifications, the message channel
            // or the call channel.
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled() ||
                !activity.notificationHelper.isMessageChannelEnabled() ||
                !activity.notificationHelper.isCallChannelEnabled()
            ) {
                showPrompt.value = true
                return Unit
            }
        }
        return Unit
    }

    private suspend fun o(): Any? {
        val viewModel = o_2 as ConversationInfoViewModel
        // The mute call uses the view model's conversation id, with the two strings from `q` and
        // `r`.
        when (
            val result = viewModel.repository.muteConversation(
                viewModel.conversationId,
                q as String,
                r as String
            )
        ) {
            is ApiError -> {
                // On error, only the message is shown; the stored mute time is not changed.
                viewModel.toastController.showError(result.message)
                return Unit
            }
            is ApiSuccess<*> -> {
                val response = result.data as MuteConversationResponse
                // The server's `mutedUntil` is stored locally before the toast is shown, with null
                // stored as it is.
                viewModel.muteStore.setMutedUntil(viewModel.conversationId, response.mutedUntil)
                // A null `mutedUntil` picks the first text and any other value picks the second,
                // then it is translated to the current language.
                val text = if (response.mutedUntil == null) {
                    "\u0423\u0432\u0435\u0434\u043e\u043c\u043b\u0435\u043d\u0438\u044f \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u044b"
                } else {
                    "\u0411\u0435\u0441\u0435\u0434\u0430 \u0431\u0435\u0437 \u0437\u0432\u0443\u043a\u0430"
                }
                viewModel.toastController.showInfo(Localizer.translate(Localizer.currentLanguage(), text))
            }
        }
        return Unit
    }
}

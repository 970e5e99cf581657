package androidx.lifecycle

import android.graphics.Rect
import android.os.Build
import android.util.Log
import android.view.ScrollCaptureSession
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.jobs.y1_2
import app.ui.z2_2
import app.chat2.ToastController as SnackbarController
import com.mirafen.MainActivity
import com.mirafen.data.local.db.MinChatDatabase_Impl
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ForwardedFromDto
import com.mirafen.data.remote.dto.MessageDto
import com.mirafen.data.remote.dto.MuteConversationResponse
import g0.c2_2
import realtime.RealtimeSession
import app.call.ui.ListStateReader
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
import app.chat4.ChatScrollCollector
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel
import app.chat4.ListPositionReader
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
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class l0_2 : suspend (Any?) -> Any? {
    val m: Int
    var q: Any? = null
    var r: Any? = null
    var o_2: Any? = null
    var p: Any? = null

    constructor(lifecycle: p_2, state: o, block: suspend CoroutineScope.() -> Unit, completion: Continuation<*>?) {
        m = 1
        q = lifecycle
        r = state
        o_2 = block
    }

    constructor(session: RealtimeSession, completion: Continuation<*>?) {
        m = 5
        q = session
    }

    constructor(settings: ic.b_2, completion: Continuation<*>?) {
        m = 7
        r = settings
    }

    /**
     * index selects the body; first goes to q, second to r.
     */
    constructor(first: Any?, second: Any?, completion: Continuation<*>?, index: Int) {
        m = index
        q = first
        r = second
    }

    /**
     * first goes to o_2, second to q, third to r.
     */
    constructor(first: Any?, second: Any?, third: Any?, completion: Continuation<*>?, index: Int) {
        m = index
        o_2 = first
        q = second
        r = third
    }

    /**
     * first goes to p, second to o_2, third to q, fourth to r.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, completion: Continuation<*>?, index: Int) {
        m = index
        p = first
        o_2 = second
        q = third
        r = fourth
    }

    constructor(upstream: Flow<*>, shared: MutableSharedFlow<*>, initialValue: Any?, completion: Continuation<*>?) {
        m = 10
        o_2 = upstream
        q = shared
        r = initialValue
    }

    constructor(
        started: SharingStarted,
        upstream: Flow<*>,
        shared: MutableSharedFlow<*>,
        initialValue: Any?,
        completion: Continuation<*>?
    ) {
        m = 11
        p = started
        o_2 = upstream
        q = shared
        r = initialValue
    }

    constructor(
        sessionFactory: (CoroutineScope) -> Any?,
        current: AtomicReference<*>,
        block: suspend (Any?) -> Any?,
        completion: Continuation<*>?
    ) {
        m = 15
        o_2 = sessionFactory
        q = current
        r = block
    }

    constructor(mutex: Mutex, block: suspend CoroutineScope.() -> Unit, completion: Continuation<*>?) {
        m = 0
        r = mutex
        q = block
    }

    override suspend fun invoke(receiver: Any?): Any? {
        when (m) {
            // The block runs inside coroutineScope under the lock, so the mutex is held until
            // every child the block launched has completed.
            0 -> {
                val block = q as suspend CoroutineScope.() -> Unit
                (r as Mutex).withLock {
                    coroutineScope { block(this) }
                }
                return Unit
            }
            1 -> {
                // Main.immediate skips the redispatch when the caller is already on the main
                // thread.
                withContext(
                    Dispatchers.Main.immediate,
                    n0_2(
                        q as p_2,
                        r as o,
                        receiver as CoroutineScope,
                        o_2 as suspend CoroutineScope.() -> Unit
                    ) as suspend CoroutineScope.() -> Any?
                )
                return Unit
            }
            2 -> {
                val animatable = o_2 as Animatable<Any?, AnimationVector>
                // This returns before calling animatable.c, so the listener is notified only when
                // p differs.
                if (p == animatable.targetValue) {
                    return Unit
                }
                animatable.animateTo(p, (q as State<*>).value as AnimationSpec<Any?>)
                val listener = (r as State<((Any?) -> Unit)?>).value
                listener?.invoke(animatable.value)
                return Unit
            }
            3 -> {
                val scope = receiver as CoroutineScope
                // The scale starts at 1 and is passed to b0.a_2 on every pass, so the zero check
                // sees the latest value.
                val durationScale = Ref.FloatRef()
                durationScale.element = 1.0f
                // The loop has no exit; it ends only when the scope is cancelled or a call throws.
                while (true) {
                    b0.e_2.t(b0.a_2(q as MutableState<*>, r as b0.j0_2, durationScale, scope, 1))
                    // A zero scale pauses the loop until the scale changes again
                    if (durationScale.element == 0.0f) {
                        snapshotFlow(a1.a_2(6, scope)).first(b0.i0_2(2, null))
                    }
                }
            }
            4 -> {
                val owner = o_2 as g0.i_2
                val tracker = owner.G
                val job = (receiver as CoroutineScope).coroutineContext.job
                var cancellation: CancellationException? = null
                // W stays true only while the work runs. finally resets W and N on every exit.
                // tracker.j gets the cancellation only when cancelled and null otherwise,
                // including for other exceptions.
                try {
                    owner.W = true
                    owner.A.e(c0.y0.Default, b0.v0_2(q as c2_2, owner, r as g0.d_2, job, null, 2))
                    tracker.G()
                    return Unit
                } catch (e: CancellationException) {
                    cancellation = e
                    throw e
                } finally {
                    owner.W = false
                    tracker.j(cancellation)
                    owner.N = false
                }
            }
            5 -> {
                val session = q as RealtimeSession
                // The lock serialises connect attempts. connect runs only while the session is
                // active and the state is null or DISCONNECTED, and its failures are swallowed,
                // not passed to the caller.
                session.connectMutex.withLock {
                    if (session.active) {
                        val client = session.client
                        val state = (client.pusher?.o as kf.f_2?)?.h
                        if (state == null || state == hf.b_2.DISCONNECTED) {
                            runCatching { client.connect() }
                        }
                    }
                }
                return Unit
            }
            6 -> {
                if (!(o_2 as i.k_2).a) {
                    return Unit
                }
                val completed = Ref.BooleanRef()
                val onBack = q as suspend (Flow<Any?>) -> Unit
                val progress = ((r as cl.c_2).o as ReceiveChannel<Any?>).consumeAsFlow()
                onBack(progress.onCompletion(i.j_2(completed, null, 0)))
                // onBack must collect progress through to completion. If the onCompletion hook has
                // not set the flag by the time onBack returns, this throws.
                if (!completed.element) {
                    throw IllegalStateException("You must collect the progress flow")
                }
                return Unit
            }
            7 -> {
                val settings = r as ic.b_2
                val json = receiver as JSONObject
                Log.d("SessionConfigFetcher", "Fetched settings: $json")
                var sessionsEnabled: Boolean? = null
                var samplingRate: Double? = null
                var sessionTimeoutSeconds: Int? = null
                var cacheDuration: Int? = null
                if (json.has("app_quality")) {
                    val appQuality = json.get("app_quality") as JSONObject
                    // Values must already have the exact types cast to. For example, an integer
                    // sampling_rate of 1 is an Int and the cast to Double? throws
                    // ClassCastException, which this catch does not handle. Fields read before a
                    // JSONException are still stored.
                    try {
                        sessionsEnabled = if (appQuality.has("sessions_enabled")) {
                            appQuality.get("sessions_enabled") as Boolean?
                        } else {
                            null
                        }
                        if (appQuality.has("sampling_rate")) {
                            samplingRate = appQuality.get("sampling_rate") as Double?
                        }
                        if (appQuality.has("session_timeout_seconds")) {
                            sessionTimeoutSeconds = appQuality.get("session_timeout_seconds") as Int?
                        }
                        if (appQuality.has("cache_duration")) {
                            cacheDuration = appQuality.get("cache_duration") as Int?
                        }
                    } catch (e: JSONException) {
                        Log.e("SessionConfigFetcher", "Error parsing the configs remotely fetched: ", e)
                    }
                }
                if (sessionsEnabled != null) {
                    settings.b().c(ic.j_2.c, sessionsEnabled)
                }
                if (sessionTimeoutSeconds != null) {
                    settings.b().c(ic.j_2.e, sessionTimeoutSeconds)
                }
                if (samplingRate != null) {
                    settings.b().c(ic.j_2.d, samplingRate)
                }
                if (cacheDuration != null) {
                    settings.b().c(ic.j_2.f, cacheDuration)
                } else {
                    // When cache_duration is absent, 86400 is stored.
                    settings.b().c(ic.j_2.f, 86400)
                }
                // The fetch time in milliseconds is always written, even when no fields were
                // present.
                settings.b().c(ic.j_2.g, System.currentTimeMillis())
                return Unit
            }
            8 -> {
                val onFailure = r as suspend (String) -> Any?
                try {
                    val connection = j8.i_2.n(p as j8.i_2).openConnection() as HttpsURLConnection
                    connection.requestMethod = "GET"
                    connection.setRequestProperty("Accept", "application/json")
                    // Map entries are set after Accept, so an "Accept" key in the map replaces it.
                    for ((key, value) in o_2 as Map<String, String>) {
                        connection.setRequestProperty(key, value)
                    }
                    val responseCode = connection.responseCode
                    // Only 200 counts as success; any other code, including other 2xx, goes to
                    // onFailure.
                    if (responseCode == 200) {
                        val inputStream = connection.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val builder = StringBuilder()
                        // Lines are joined without separators, which is harmless for JSON.
                        while (true) {
                            val line = reader.readLine() ?: break
                            builder.append(line)
                        }
                        reader.close()
                        inputStream.close()
                        (q as l0_2).invoke(JSONObject(builder.toString()))
                    } else {
                        onFailure("Bad response code: $responseCode")
                    }
                } catch (e: Exception) {
                    // Network errors, JSON parse errors and anything thrown by q all end up here,
                    // reported with the message or, when it is null, toString().
                    onFailure(e.message ?: e.toString())
                }
                return Unit
            }
            9 -> {
                // The work runs on Default. The flag reset and the p callback happen afterwards,
                // on the caller's context.
                withContext(Dispatchers.Default) { (o_2 as AppLockStore).setPin((q as MutableState<String>).value) }
                (r as MutableState<Boolean>).value = false
                (p as () -> Unit).invoke()
                return Unit
            }
            10 -> {
                val shared = q as MutableSharedFlow<Any?>
                when (receiver as SharingCommand) {
                    SharingCommand.START -> (o_2 as Flow<Any?>).collect(shared)
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        val initialValue = r
                        // The sentinel jj.n0_2.a means there is no initial value: the replay cache
                        // is cleared instead of emitting.
                        if (initialValue === jj.n0_2.a) {
                            shared.resetReplayCache()
                        } else {
                            shared.tryEmit(initialValue)
                        }
                    }
                }
                return Unit
            }
            11 -> {
                val upstream = o_2 as Flow<Any?>
                val shared = q as MutableSharedFlow<Any?>
                val started = p as SharingStarted
                // Eagerly collects at once. Lazily waits for the first subscriber, then never
                // stops. Any other strategy follows its command flow.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return Unit
                }
                if (started !== SharingStarted.Lazily) {
                    started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest(l0_2(upstream, shared, r, null) as suspend (SharingCommand) -> Unit)
                    return Unit
                }
                shared.subscriptionCount.first(jj.a0_2(2, null))
                upstream.collect(shared)
                return Unit
            }
            12 -> {
                val scope = receiver as CoroutineScope
                val target = q as j7.k_2
                val seekState = o_2 as b0.c1_2
                val fraction = seekState.t
                // When the target differs, work starts only if seekState.q is non-null; otherwise
                // nothing happens.
                if (seekState.o.value != target) {
                    val transition = seekState.q
                    if (transition != null) {
                        b0.s0_2.a(seekState.w, b0.w0_2(transition, seekState, target, null))
                    }
                } else {
                    // l.value divided by 1,000,000. For example, 300000000 gives 300, and a
                    // fraction of 0.5 then gives a spec of 150.
                    val durationMillis = ((r as y1_2).l.value as Number).toLong() / 1000000
                    val start = fraction.k()
                    val spec = b0.e_2.r((fraction.k() * durationMillis).toInt())
                    b0.e_2.e(start, 0.0f, spec, z2_2(scope, seekState, target, 6))
                }
                return Unit
            }
            13 -> {
                // The scope must carry a ContinuationInterceptor, otherwise `!!` throws. The block
                // runs on that same interceptor, plus a transaction element and database.j bound
                // to the element's identity hash.
                val interceptor = (receiver as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val database = o_2 as MinChatDatabase_Impl
                val transactionElement = o7.r_2(interceptor)
                val threadLocal = database.j
                val context = interceptor + transactionElement +
                    threadLocal.asContextElement(System.identityHashCode(transactionElement))
                val continuation = q as CancellableContinuation<Any?>
                // q is resumed with the block's result. If the block throws, the exception
                // propagates out of invoke and q is not resumed here.
                continuation.resume(withContext(context, r as suspend CoroutineScope.() -> Any?))
                return Unit
            }
            14 -> {
                val attachment = o_2 as AttachmentItem
                // originalUrl is preferred. The size is fetched only when it is missing or not
                // positive and the URL starts with "http", which covers https too.
                val url = attachment.remoteUrl ?: attachment.url
                val size = attachment.size
                if ((size == null || size <= 0L) && url.startsWith("http")) {
                    val sizeState = r as MutableState<Long>
                    sizeState.value = probeContentLength(q as MediaCache, url)
                }
                return Unit
            }
            15 -> {
                val current = q as AtomicReference<r1.s_2?>
                val scope = receiver as CoroutineScope
                val session = r1.s_2(scope.coroutineContext.job, (o_2 as (CoroutineScope) -> Any?).invoke(scope))
                // Swapping in the new session and then cancelling and joining the previous one
                // means an older session's job has finished before the block starts.
                val previous = current.getAndSet(session)
                if (previous != null) {
                    previous.a.cancelAndJoin()
                }
                try {
                    // The block gets session.b, the value the factory returned for this
                    // coroutine's scope.
                    return (r as suspend (Any?) -> Any?).invoke(session.b)
                } finally {
                    // The slot is cleared only while it still holds this session; if another call
                    // has already put its own session there, that one is left in place.
                    while (!current.compareAndSet(session, null) && current.get() == session) {
                    }
                }
            }
            16 -> {
                val state = q as MutableState<*>
                snapshotFlow(ListStateReader(p as k0.u_2, o_2 as List<*>, state, 4))
                    .collect(ChatScrollCollector(r as ConversationViewModel, state, 0))
                return Unit
            }
            17 -> {
                // autoScroll is read once, when this body starts.
                if ((p as State<ChatUiState>).value.autoScroll) {
                    snapshotFlow(ListPositionReader(o_2 as k0.u_2, 0))
                        .collect(ChatScrollCollector(q as ConversationViewModel, r as MutableState<*>, 1))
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
            19 -> return a()
            20 -> return b()
            21 -> return e()
            22 -> return g()
            23 -> return i()
            24 -> return j()
            25 -> return k()
            // m never returns normally, so this branch needs no return.
            26 -> m(receiver)
            27 -> return n()
            28 -> return o()
            else -> {
                // Any m outside 0 to 28 takes this scroll-capture body.
                val rect = q as Rect
                val bounds = v2.c_2.a(
                    p as v2.c_2,
                    o_2 as ScrollCaptureSession,
                    k3.i_2(rect.left, rect.top, rect.right, rect.bottom)
                )
                (r as Consumer<Rect>).accept(y1.m0_2.u(bounds))
                return Unit
            }
        }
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
        val result = (p as FileDownloader).saveFromUrlAsync(attachment.name.orEmpty(), attachment.url, attachment.mimeType ?: "application/octet-stream")
        (q as MutableState<Boolean>).value = false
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
        // Same rule as the AttachmentItem body, using url only.
        if ((size == null || size <= 0L) && attachment.url.startsWith("http")) {
            val sizeState = r as MutableState<Long>
            sizeState.value = probeContentLength(q as MediaCache, attachment.url)
        }
        return Unit
    }

    private suspend fun k(): Any? {
        val loading = r as MutableState<Boolean>
        val items = q as MutableState<List<*>>
        // A non-empty list is kept as is, so the loader runs only while the list is empty.
        if (items.value.isNotEmpty()) {
            return Unit
        }
        loading.value = true
        items.value = (o_2 as suspend () -> List<*>).invoke()
        loading.value = false
        return Unit
    }

    private suspend fun m(receiver: Any?): Nothing {
        coroutineScope(
            b0.v0_2(receiver as q2.r0_2, o_2 as (Any?) -> Any?, q as t0.c_2, r as t0.o, null, 14)
                as suspend CoroutineScope.() -> Nothing
        )
    }

    private suspend fun n(): Any? {
        val showPrompt = r as MutableState<Boolean>
        val enabled = q as State<Boolean>
        val activity = p as MainActivity
        // POST_NOTIFICATIONS exists only from API 33. The request is also skipped during a call.
        if (enabled.value &&
            activity.callManager.state.value.status == CallStatus.IDLE &&
            Build.VERSION.SDK_INT >= 33
        ) {
            (o_2 as ActivityResultLauncher<String>).launch("android.permission.POST_NOTIFICATIONS")
        }
        if (!enabled.value) {
            showPrompt.value = false
            return Unit
        }
        // The prompt is shown only when it has not been shown before and a notification check or
        // either channel fails. Otherwise showPrompt keeps its value.
        if (!activity.mediaHolder.callDeliveryHintDismissedFlow.first()) {
            val context = activity.notificationHelper.context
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
        when (
            val result = viewModel.repository.muteConversation(
                viewModel.conversationId,
                q as String,
                r as String
            )
        ) {
            is ApiError -> {
                viewModel.toastController.showError(result.message)
                return Unit
            }
            is ApiSuccess<*> -> {
                val response = result.data as MuteConversationResponse
                viewModel.muteStore.setMutedUntil(viewModel.conversationId, response.mutedUntil)
                // A null mutedUntil selects the first text; the DAO stores the returned value
                // either way.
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

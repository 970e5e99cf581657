/*
 * Holds one coroutine body chosen by the kind number m, with its inputs in the untyped slots q, r,
 * o_2 and p, which invoke casts back to the types its kind needs. Each constructor sets m and
 * fills only the slots that kind reads. Kinds chain through fresh or stored instances: kind 11
 * builds a kind 10 instance for each sharing command, and kind 8 passes the parsed response to the
 * instance in q, whose kind 7 body reads its receiver as a JSONObject. Most kinds return Unit;
 * kind 15 returns its block's result, kind 3 does not return, and kind 26 can only end by
 * throwing.
 */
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

/*
 * The kinds of [l0_2] that nothing in this app launches, moved out of l0_2.kt with the constructors that
 * built them: kinds 3, 4, 6, 12, 26 and the old else branch are the shrinker's copies of Compose's own
 * coroutines (infinite transition frames, text and pointer input, back progress, seekable transitions,
 * scroll capture), 7 and 8 Firebase Sessions' settings fetch, 10 and 11 kotlinx.coroutines' shareIn,
 * 13 Room's withTransaction, 15 Compose's session mutex, all built on those libraries' internal
 * classes; kinds 5, 16 and 17 were written for classes of another version (a realtime session, chat
 * scroll readers) that nothing here builds. They name classes that are not in the tree, so this file
 * stays out of the build (build/excluded-sources.txt).
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
internal class Unlaunchedl0_2Kinds {
    /**
     * Set once by a constructor and read by invoke's when; kinds with no matching branch run the
     * else body.
     */
    val m: Int
    var q: Any? = null
    var r: Any? = null
    var o_2: Any? = null
    var p: Any? = null

    /**
     * Kind 5 reads only the session from q.
     */
    constructor(session: RealtimeSession, completion: Continuation<*>?) {
        m = 5
        q = session
    }

    /**
     * Kind 7 keeps the settings in r and takes the fetched JSON as invoke's receiver.
     */
    constructor(settings: ic.b_2, completion: Continuation<*>?) {
        m = 7
        r = settings
    }

    /**
     * Kind 10: upstream in o_2, shared flow in q, initial value in r; kind 11 builds these, one
     * per command.
     */
    constructor(upstream: Flow<*>, shared: MutableSharedFlow<*>, initialValue: Any?, completion: Continuation<*>?) {
        m = 10
        o_2 = upstream
        q = shared
        r = initialValue
    }

    /**
     * Kind 11 keeps the sharing strategy in p next to the three slots it forwards to kind 10.
     */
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

    /**
     * Kind 15: session factory in o_2, the reference to the live session in q, and the block to
     * run in r.
     */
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

    suspend fun invoke(receiver: Any?): Any? {
        when (m) {
            3 -> {
                val scope = receiver as CoroutineScope
                val durationScale = Ref.FloatRef()
                durationScale.element = 1.0f
                // The scale starts at 1.0f and the loop has no exit, so it ends only when
                // cancellation or another exception escapes a call inside it.
                while (true) {
                    b0.e_2.t(b0.a_2(q as MutableState<*>, r as b0.j0_2, durationScale, scope, 1))
                    // A zero scale pauses the loop until the scale changes again
                    if (durationScale.element == 0.0f) {
                        // Suspends until snapshotFlow emits a value the b0.i0_2 predicate accepts,
                        // then the next pass runs.
                        snapshotFlow(a1.a_2(6, scope)).first(b0.i0_2(2, null))
                    }
                }
            }
            4 -> {
                val owner = o_2 as g0.i_2
                val tracker = owner.G
                val job = (receiver as CoroutineScope).coroutineContext.job
                var cancellation: CancellationException? = null
                try {
                    // W is true only while the body runs; the finally clears W and N on every path
                    // and hands tracker.j the caught CancellationException, or null after a normal
                    // return or any other exception.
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
                // The mutex serializes these checks; a connect runs only for an active session
                // whose state is null or DISCONNECTED, and runCatching swallows its failure.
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
                // When flag a is false the body returns without touching the callback.
                if (!(o_2 as i.k_2).a) {
                    return Unit
                }
                val completed = Ref.BooleanRef()
                val onBack = q as suspend (Flow<Any?>) -> Unit
                val progress = ((r as cl.c_2).o as ReceiveChannel<Any?>).consumeAsFlow()
                onBack(progress.onCompletion(i.j_2(completed, null, 0)))
                // completed can change only through the onCompletion handler built from it, so
                // onBack must run the progress flow to its end or this throws.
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
                // Each of the four fields is read only when present; a JSONException midway keeps
                // the values read before it, and only non-null values are written below.
                if (json.has("app_quality")) {
                    val appQuality = json.get("app_quality") as JSONObject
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
                    // With no cache_duration fetched, 86400 is written in its place.
                    settings.b().c(ic.j_2.f, 86400)
                }
                // The current time in milliseconds is written on every fetch, parsed or not.
                settings.b().c(ic.j_2.g, System.currentTimeMillis())
                return Unit
            }
            8 -> {
                val onFailure = r as suspend (String) -> Any?
                try {
                    // A GET with Accept set to JSON plus every header from o_2; an exception at
                    // any step, including JSON parsing and the kind 7 call, goes to onFailure as
                    // its message, or its toString when the message is null.
                    val connection = j8.i_2.n(p as j8.i_2).openConnection() as HttpsURLConnection
                    try {
                    connection.requestMethod = "GET"
                    connection.setRequestProperty("Accept", "application/json")
                    for ((key, value) in o_2 as Map<String, String>) {
                        connection.setRequestProperty(key, value)
                    }
                    val responseCode = connection.responseCode
                    if (responseCode == 200) {
                        val inputStream = connection.inputStream
                        val reader = BufferedReader(InputStreamReader(inputStream))
                        val builder = StringBuilder()
                        try {
                        while (true) {
                            // Lines are appended with no separator between them before parsing.
                            val line = reader.readLine() ?: break
                            builder.append(line)
                        }
                        } finally {
                            reader.close()
                            inputStream.close()
                        }
                        (q as Unlaunchedl0_2Kinds).invoke(JSONObject(builder.toString()))
                    } else {
                        // Any code but 200 is reported without reading the body: 404 gives "Bad
                        // response code: 404".
                        onFailure("Bad response code: $responseCode")
                    }
                    } finally {
                        // Runs on every path once the connection is open, even when onFailure is
                        // called.
                        connection.disconnect()
                    }
                } catch (e: Exception) {
                    onFailure(e.message ?: e.toString())
                }
                return Unit
            }
            10 -> {
                val shared = q as MutableSharedFlow<Any?>
                // START collects upstream into the shared flow until cancelled; STOP leaves it as
                // it is; STOP_AND_RESET_REPLAY_CACHE clears the replay cache when r is the very
                // object jj.n0_2.a, and otherwise tries to emit r.
                when (receiver as SharingCommand) {
                    SharingCommand.START -> (o_2 as Flow<Any?>).collect(shared)
                    SharingCommand.STOP -> {}
                    SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        val initialValue = r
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
                // Eagerly and Lazily are matched by identity: Eagerly collects at once, Lazily
                // first waits for a subscription count the jj.a0_2 predicate accepts, and any
                // other strategy is driven by its commands.
                if (started === SharingStarted.Eagerly) {
                    upstream.collect(shared)
                    return Unit
                }
                if (started !== SharingStarted.Lazily) {
                    // distinctUntilChanged drops repeated commands, and collectLatest cancels the
                    // running kind 10 body when a new command arrives.
                    started.command(shared.subscriptionCount)
                        .distinctUntilChanged()
                        .collectLatest { command -> Unlaunchedl0_2Kinds(upstream, shared, r, null).invoke(command) }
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
                // A target that differs from the seek state's current value starts the transition
                // when there is one; only a matching target takes the timed branch.
                if (seekState.o.value != target) {
                    val transition = seekState.q
                    if (transition != null) {
                        b0.s0_2.a(seekState.w, b0.w0_2(transition, seekState, target, null))
                    }
                } else {
                    // l.value is divided by 1,000,000 and scaled by the fraction: 300,000,000
                    // gives 300, and a fraction of 0.5 gives 150 for b0.e_2.r; the animation then
                    // runs from the fraction down to 0.0f.
                    val durationMillis = ((r as y1_2).l.value as Number).toLong() / 1000000
                    val start = fraction.k()
                    val spec = b0.e_2.r((fraction.k() * durationMillis).toInt())
                    b0.e_2.e(start, 0.0f, spec, z2_2(scope, seekState, target, 6))
                }
                return Unit
            }
            13 -> {
                // The !! throws when the scope has no interceptor; the thread-local value is the
                // identity hash of the new transaction element.
                val interceptor = (receiver as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val database = o_2 as MinChatDatabase_Impl
                val transactionElement = o7.r_2(interceptor)
                val threadLocal = database.j
                val context = interceptor + transactionElement +
                    threadLocal.asContextElement(System.identityHashCode(transactionElement))
                val continuation = q as CancellableContinuation<Any?>
                // The block's result resumes the continuation in q; the block runs in the context
                // built above.
                continuation.resume(withContext(context, r as suspend CoroutineScope.() -> Any?))
                return Unit
            }
            15 -> {
                val current = q as AtomicReference<r1.s_2?>
                val scope = receiver as CoroutineScope
                // The new session is published before the previous one's job is cancelled and
                // awaited, so the block starts only after the old session has ended.
                val session = r1.s_2(scope.coroutineContext.job, (o_2 as (CoroutineScope) -> Any?).invoke(scope))
                val previous = current.getAndSet(session)
                if (previous != null) {
                    previous.a.cancelAndJoin()
                }
                try {
                    return (r as suspend (Any?) -> Any?).invoke(session.b)
                } finally {
                    // Clears the reference only while it still holds this session; once another
                    // session has replaced it, the loop stops and leaves that one.
                    while (!current.compareAndSet(session, null) && current.get() == session) {
                    }
                }
            }
            16 -> {
                val state = q as MutableState<*>
                // Kinds 16 and 17 both feed snapshot reads of list state into a
                // ChatScrollCollector, kind 16 with mode 0 and kind 17 with mode 1.
                snapshotFlow(ListStateReader(p as k0.u_2, o_2 as List<*>, state, 4))
                    .collect(ChatScrollCollector(r as ConversationViewModel, state, 0))
                return Unit
            }
            17 -> {
                // The autoScroll flag is read once at the start; a later change does not start or
                // stop this collection.
                if ((p as State<ChatUiState>).value.autoScroll) {
                    snapshotFlow(ListPositionReader(o_2 as k0.u_2, 0))
                        .collect(ChatScrollCollector(q as ConversationViewModel, r as MutableState<*>, 1))
                }
                return Unit
            }
            // m is typed Nothing, so this branch can only end by throwing.
            26 -> m(receiver)
            else -> {
                // Any m outside 0 to 28 took this scroll-capture body.
                val rect = q as Rect
                // Passes the rect in q by its four edges, with p and the capture session, to
                // v2.c_2.a, and hands the converted result to the consumer in r.
                val bounds = v2.c_2.a(
                    p as v2.c_2,
                    o_2 as ScrollCaptureSession,
                    k3.i_2(rect.left, rect.top, rect.right, rect.bottom)
                )
                (r as Consumer<Rect>).accept(y1.m0_2.u(bounds))
                return Unit
            }
        }
        return Unit
    }

    /**
     * Runs the b0.v0_2 body in a new coroutineScope, which waits for every child it launches; the
     * Nothing type means it never returns normally.
     */
    private suspend fun m(receiver: Any?): Nothing {
        coroutineScope(
            b0.v0_2(receiver as q2.r0_2, o_2 as (Any?) -> Any?, q as t0.c_2, r as t0.o, null, 14)
                as suspend CoroutineScope.() -> Nothing
        )
    }
}

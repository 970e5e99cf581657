/*
 * Runs one of several coroutine-task bodies chosen by the task's type, each reading its inputs by
 * cast from the task's state and captured fields. Most kinds act for their side effect and yield
 * Unit; kinds 5 and 9 yield a Boolean check, kind 11 a Boolean telling whether its new job won the
 * slot, and kind 2 whatever its block returns. A state or captured value of another type than its
 * branch casts to fails with ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package androidx.lifecycle

import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.core.Data
import androidx.datastore.core.State as DataStoreState
import androidx.datastore.preferences.core.MutablePreferences
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.chat.ui3.AudioPlayerController
import app.chat4.ChatUiState
import app.emoji.sync.AppLockStore
import app.emoji.sync.AppSettings
import app.emoji.sync.PinUtils
import app.emoji.sync.ThemeMode
import app.emoji.sync.VerifyResult
import app.media.CryptoUtils
import app.media.LocalEncryptedStore
import app.navigation.NavigationLambdas
import app.prefs.PreferenceKeys
import app.util.Log2
import com.mirafen.data.remote.dto.AttachmentDto
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/*
 * The kinds of [CoroutineTask] that nothing in this app builds, moved out of CoroutineTask.kt with their
 * text unchanged: library internals (lifecycle scope, runBlocking's event loop, DataStore's version
 * check, a Callable run, theme and value preference writes, a job slot) and bodies of other versions'
 * screens (login redirect, audio playlist, message lookup, selection reset). Out of the build
 * (build/excluded-sources.txt).
 */
internal fun CoroutineTask.unlaunchedKinds(): Any? {
        // Types not listed below, that is 3, 4, 12 and above, or negatives, all take the else
        // branch and write the theme preference.
        return when (type) {
            0 -> {
                val scope = state as CoroutineScope
                val owner = captured as LifecycleCoroutineScopeImpl
                val lifecycle = owner.lifecycle
                // Lifecycle states are ordered DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED,
                // so only a destroyed lifecycle fails this test; the scope is then cancelled
                // instead of registering the owner as an observer.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(owner)
                } else {
                    scope.coroutineContext.cancel()
                }
                Unit
            }
            1 -> {
                val prefs = state as MutablePreferences
                // The captured String is stored under PreferenceKeys.VALUE in the preferences
                // being edited.
                prefs[PreferenceKeys.VALUE] = captured as String
                Unit
            }
            2 -> {
                val context = (state as CoroutineScope).coroutineContext
                val block = captured as () -> Any?
                try {
                    val threadState = gj.w1_2()
                    threadState.r = gj.b0_2.q(gj.b0_2.n(context), true, threadState)
                    val updater = gj.w1_2.s
                    while (true) {
                        // Re-reads the int field through its atomic updater on each pass: 2 or 3
                        // skip the m call, any other nonzero value is passed to it, and zero goes
                        // on only once the compare-and-set succeeds.
                        val current = updater.get(threadState)
                        if (current != 0) {
                            if (current != 2 && current != 3) {
                                gj.w1_2.m(current)
                            }
                        } else if (!updater.compareAndSet(threadState, current, 0)) {
                            continue
                        }
                        try {
                            // The return leaves the loop, so the block runs once; the finally
                            // calls l() whether the block returns or throws.
                            return block()
                        } finally {
                            threadState.l()
                        }
                    }
                } catch (e: InterruptedException) {
                    // Interruption of the blocked thread surfaces as a CancellationException with
                    // the interrupt as its cause.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation")
                        .initCause(e)
                }
            }
            5 -> {
                val current = state as DataStoreState<*>
                // True only for a Data state whose version is not newer than the captured one:
                // Data at version 3 against 3 gives true, against 2 gives false, and any non-Data
                // current state gives false.
                current is Data<*> && current.version <= (captured as DataStoreState<*>).version
            }
            6 -> {
                val continuation = captured as CancellableContinuation<Any?>
                try {
                    // A value from call() resumes the continuation normally; any Throwable from it
                    // resumes it exceptionally instead of escaping this body.
                    continuation.resume((state as Callable<*>).call())
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
                Unit
            }
            7 -> {
                // Navigates to "login" only while the captured state holds a non-null value.
                if ((captured as MutableState<*>).value != null) {
                    (state as NavController).navigate("login", NavigationLambdas(2) as NavOptionsBuilder.() -> Unit)
                }
                Unit
            }
            8 -> {
                val messages = ((captured as MutableState<*>).value as ChatUiState).messages
                val urls = ArrayList<String>()
                for (message in messages) {
                    val audio = ArrayList<AttachmentDto>()
                    for (attachment in message.attachments) {
                        // Keeps attachments whose type is "audio" or that are voice notes, then
                        // drops blank URLs: attachments [audio "a", image, voice ""] give
                        // messageUrls ["a"], which goes to ag.x_2.w0 with the running list.
                        if (attachment.type != "audio" && !attachment.isVoice) {
                            continue
                        }
                        audio.add(attachment)
                    }
                    val messageUrls = ArrayList<String>()
                    for (attachment in audio) {
                        val url = attachment.url.takeUnless { it.isBlank() }
                        if (url != null) {
                            messageUrls.add(url)
                        }
                    }
                    ag.x_2.w0(messageUrls, urls)
                }
                val controller = state as AudioPlayerController
                controller.playlist = urls
                val current = controller.currentUrl()
                // indexOf yields -1 when the current URL is not in the new playlist, and nothing
                // playing also gives -1, so the index stays in range or is -1.
                controller.currentIndex = if (current != null) urls.indexOf(current) else -1
                Unit
            }
            9 -> {
                val messages = (state as ChatUiState).messages
                val id = captured as Long
                // True when a message with the captured id is in the current list.
                messages.any { it.id == id }
            }
            10 -> {
                val selected = captured as MutableState<Long?>
                val visible = state as State<Boolean>
                // Clears the selection once the view is hidden; the null check skips a state write
                // when nothing is selected.
                if (!visible.value && selected.value != null) {
                    selected.value = null
                }
                Unit
            }
            11 -> {
                val scope = state as CoroutineScope
                val holder = captured as t0.h_2
                // Empties the slot first, handing the old job to the new body, so the
                // compare-and-set below can succeed.
                val previous = holder.a.getAndSet(null)
                val slot = holder.a
                val job = scope.launch(block = o0.f_2(previous, holder, null, 26) as suspend CoroutineScope.() -> Unit)
                // Install the new job unless another one took the slot first.
                while (true) {
                    // The job is launched before the slot is tried, so it still runs when false is
                    // returned.
                    if (slot.compareAndSet(null, job)) {
                        return true
                    }
                    if (slot.get() != null) {
                        return false
                    }
                }
            }
            else -> {
                val prefs = state as MutablePreferences
                // Stored strings by ordinal: 0 "system", 1 "light", 2 "dark"; any other ordinal
                // throws.
                val value = when ((captured as ThemeMode).ordinal) {
                    0 -> "system"
                    1 -> "light"
                    2 -> "dark"
                    else -> throw androidx.fragment.app.z_2(0)
                }
                prefs[AppSettings.THEME_MODE] = value
                Unit
            }
        }
}

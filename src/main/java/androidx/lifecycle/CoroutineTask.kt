/*
 * Runs the app lock's PIN check and PIN storage as a coroutine body, with one class standing for
 * several lambda kinds chosen by an integer. A caller builds an instance and calls invoke, which
 * uses create to make a fresh copy carrying the AppLockStore and the PIN, then runs invokeSuspend
 * on that copy. Kind 3 checks a PIN against the salted hash in the store's preferences, keeps a
 * failure count and a lockout deadline there, and on success unlocks or re-wraps the local data
 * key. Kind 4 hashes and saves a new PIN and wraps the data key with it. Both take the
 * LocalEncryptedStore's monitor before touching the data key, and every other kind ends in an
 * IllegalStateException.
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
import logging.Log2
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

/**
 * Suspend lambda whose body is selected by [type].
 */
internal class CoroutineTask : SuspendLambda, Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Picks the body: create copies it into the new instance, turning unknown values into 12, and
     * invoke and invokeSuspend branch on it.
     */
    @JvmField
    val type: Int

    /** Value captured when the lambda was created. */
    @JvmField
    val captured: Any?

    /** Receiver handed to [create], or a second captured value. */
    @JvmField
    var state: Any? = null

    /**
     * Used by create for kinds whose receiver argument is put into state after construction, so
     * state starts null here.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, type: Int) : super(2, completion) {
        this.type = type
        this.captured = captured
    }

    /**
     * Used for kinds 3, 4, 6, 7, 8 and 10, which carry two captured values and ignore create's
     * receiver; for 3 and 4 these are the AppLockStore in state and the PIN in captured.
     */
    constructor(state: Any?, captured: Any?, completion: Continuation<Any?>?, type: Int) : super(2, completion) {
        this.type = type
        this.state = state
        this.captured = captured
    }

    /**
     * Kind 4 body: captured must be a MutableState holding a PIN that PinUtils.isValidPin accepts,
     * otherwise require throws IllegalArgumentException before anything is written.
     */
    private fun storePin(): Any {
        val store = state as AppLockStore
        val pin = (captured as MutableState<*>).value as String
        require(PinUtils.isValidPin(pin))
        // Each stored PIN gets a fresh 16-byte random salt, and the 20000 passed to deriveKey is
        // saved under iter so kind 3 re-derives with the same count.
        val salt = ByteArray(16)
        SecureRandom().nextBytes(salt)
        val hash = PinUtils.deriveKey(pin, 20000, salt)
        // Saving the new hash also clears failed and blocked_until, so setting a PIN ends any
        // running lockout; apply writes asynchronously.
        store.prefs.edit().putString("salt", Base64.encodeToString(salt, Base64.NO_WRAP))
            .putString("hash", Base64.encodeToString(hash, Base64.NO_WRAP))
            .putInt("iter", 20000).putInt("len", pin.length).putInt("failed", 0).putLong("blocked_until", 0L)
            .apply()
        val localStore = store.crypto
        // The monitor on the encrypted store keeps the data-key check, creation and wrapping from
        // interleaving with kind 3's unlock.
        synchronized(localStore) {
            if (localStore.dataKey == null) {
                val mode = localStore.prefs.getString("mode", "none")
                // In pin mode with no key loaded, no key is created and nothing is wrapped, so the
                // encrypted store is left as it was.
                if ((mode ?: "none") != "pin") {
                    localStore.initDataKey()
                }
            }
            if (localStore.dataKey != null) {
                localStore.wrapWithPin(pin)
            }
        }
        store.publishSettings()
        return Unit
    }

    /**
     * Returns a new instance on each call, so each run has its own continuation; the receiver
     * becomes state except for the two-value kinds.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (type) {
            0, 1, 2, 5, 9, 11 -> CoroutineTask(captured, continuation, type).also { it.state = value }
            3, 4, 6, 7, 8, 10 -> CoroutineTask(state, captured, continuation, type)
            else -> CoroutineTask(captured, continuation, 12).also { it.state = value }
        }
    }

    /**
     * Kinds 2, 3, 5, 9 and 11 return whatever invokeSuspend returns, which is a VerifyResult for
     * kind 3; the rest return Unit.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? {
        val task = create(p1, p2) as CoroutineTask
        return when (type) {
            2, 3, 5, 9, 11 -> task.invokeSuspend(Result.success(Unit))
            else -> {
                task.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (type) {
            // The PIN's check (3) and store (4): the lock screen's auto-submit and the PIN set-up build them.
            // The other kinds, copies of library internals and other screens' bodies that nothing builds,
            // are in UnlaunchedCoroutineTaskKinds.kt.
            3 -> {
                val store = state as AppLockStore
                val pin = captured as String
                val now = System.currentTimeMillis()
                // With no PIN configured, any PIN passes, and neither the counter nor the lockout
                // is touched.
                if (!store.isConfigured()) {
                    VerifyResult(true, 0L)
                } else {
                    // remaining is the milliseconds left: for example, blocked_until 1000 ms ahead
                    // gives VerifyResult(false, 1000) without checking or counting the PIN.
                    val remaining = (store.prefs.getLong("blocked_until", 0L) - now).coerceAtLeast(0L)
                    if (remaining > 0L) {
                        VerifyResult(false, remaining)
                    } else {
                        val salt = store.prefs.getString("salt", null)
                            ?.let { runCatching { Base64.decode(it, Base64.NO_WRAP) }.getOrNull() }
                        // A missing or undecodable salt or hash rejects the PIN with no lockout
                        // and without raising failed.
                        if (salt == null) {
                            VerifyResult(false, 0L)
                        } else {
                            val hash = store.prefs.getString("hash", null)
                                ?.let { runCatching { Base64.decode(it, Base64.NO_WRAP) }.getOrNull() }
                            if (hash == null) {
                                VerifyResult(false, 0L)
                            } else if (MessageDigest.isEqual(PinUtils.deriveKey(pin, store.prefs.getInt("iter", 20000), salt), hash)) {
                                // Success clears the failure counter and the deadline before the
                                // data key is handled.
                                store.prefs.edit().putInt("failed", 0).putLong("blocked_until", 0L).apply()
                                val localStore = store.crypto
                                synchronized(localStore) {
                                    val mode = localStore.prefs.getString("mode", "none")
                                    // In pin mode the data key is stored wrapped under a key
                                    // derived from the PIN, with that key's salt, iteration count
                                    // and algorithm kept in the encrypted store's preferences.
                                    if ((mode ?: "none") == "pin") {
                                        runCatching {
                                            val pinSalt = LocalEncryptedStore.decodeBase64(localStore.prefs.getString("pin_salt", null))!!
                                            val iterations = localStore.prefs.getInt("pin_iter", 120000)
                                            val algorithm = localStore.prefs.getString("pin_alg", "PBKDF2WithHmacSHA1")!!
                                            val device = LocalEncryptedStore.decodeBase64(localStore.prefs.getString("dev", null))!!
                                            val deviceKey = localStore.unwrapDeviceKey(device)
                                            val pinKey = CryptoUtils.deriveKey(iterations, pin, algorithm, pinSalt)
                                            // The unwrapped key must be 32 bytes, and the finally
                                            // zeroes the derived PIN key whether unwrap succeeds
                                            // or throws.
                                            val dataKey = try {
                                                CryptoUtils.unwrap(pinKey, deviceKey).also { require(it.size == 32) }
                                            } finally {
                                                // wipe the derived key
                                                pinKey.fill(0)
                                            }
                                            localStore.loadDataKey(dataKey)
                                            localStore.onUnlocked()
                                            true
                                        }.getOrElse { e ->
                                            Log2.d("[localenc] pin unwrap failed, new data key", e)
                                            // Any failure in the block, including a !! on a
                                            // missing preference, drops the data key and, if a key
                                            // is then present, wraps it with this PIN; the Boolean
                                            // result is not used.
                                            localStore.resetDataKey()
                                            localStore.dataKey != null && localStore.wrapWithPin(pin)
                                        }
                                    } else {
                                        // Outside pin mode, a data key is created if absent and
                                        // then wrapped with the verified PIN.
                                        if (localStore.dataKey == null) {
                                            localStore.initDataKey()
                                        }
                                        if (localStore.dataKey != null) {
                                            localStore.wrapWithPin(pin)
                                        }
                                    }
                                }
                                // A correct PIN returns success whatever the outcome of the
                                // pin-mode unwrap.
                                VerifyResult(true, 0L)
                            } else {
                                val failed = store.prefs.getInt("failed", 0)
                                val attempts = failed + 1
                                // Lockout doubles from the fifth failed attempt, capped at 15 minutes.
                                val lockout = if (attempts < 5) {
                                    0L
                                } else {
                                    // failed counts earlier misses: failed 4 gives 30000 shl 0 =
                                    // 30000 ms, failed 5 gives 60000, failed 8 gives 480000, and
                                    // failed 9 gives 960000, which the cap cuts to 900000;
                                    // coerceAtMost(10) bounds the shift for large counts.
                                    minOf(900000L, 30000L shl (failed - 4).coerceAtMost(10))
                                }
                                // Attempts below five still raise failed but store blocked_until
                                // as 0.
                                store.prefs.edit().putInt("failed", attempts)
                                    .putLong("blocked_until", if (lockout > 0L) now + lockout else 0L)
                                    .apply()
                                VerifyResult(false, lockout)
                            }
                        }
                    }
                }
            }
            4 -> storePin()
            else -> throw IllegalStateException("CoroutineTask kind $type")
        }
    }
}

package app.media

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Log2

/**
 * At-rest encryption of local data (offline cache, drafts, cached media) under one random
 * 256-bit data key, kept wrapped in the "localenc" prefs in one of three modes:
 * - "none": no key yet; [prepare] creates one in device mode.
 * - "device": `dev` = the data key wrapped with the device key; loaded at start.
 * - "pin": `dev` = the device key wrapping the PIN-wrapped data key (`pin_salt`, `pin_iter`,
 *   `pin_alg`); locked until AppLockStore's PIN check unwraps it. `bio` may hold the data key
 *   under the biometric key.
 * The device and biometric keys belong in the Android Keystore, which Robolectric lacks, so they
 * are kept as raw bytes in these app-private prefs. Callers that change the mode synchronize on
 * the store, as its own methods do.
 */
class LocalEncryptedStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The data key while unlocked, null while locked. */
    @Volatile var dataKey: ByteArray? = null
        private set
    val key: ByteArray? get() = dataKey
    val masterKey: ByteArray? get() = dataKey
    val hasDataKey: Boolean get() = dataKey != null

    /** Whether fingerprint unlock is allowed; AppLockStore points it at its "biometric" setting. */
    var canUseBio: () -> Boolean = { true }

    private val unlockedState = MutableStateFlow(false)

    /** True while a data key is loaded; collectors re-read encrypted data when it turns true. */
    val unlocked: StateFlow<Boolean> = unlockedState.asStateFlow()
    val updates: StateFlow<Boolean> get() = unlocked

    private val generationState = MutableStateFlow(prefs.getInt(KEY_GEN, 0))

    /** Bumped each time a new data key replaces the old one: data under the old key is lost. */
    val generation: StateFlow<Int> = generationState.asStateFlow()

    init {
        instances.add(WeakReference(this))
        prepare()
    }

    /** Loads the device-wrapped key or creates the first one. A PIN-wrapped key waits for the PIN. */
    @Synchronized
    fun prepare() {
        if (dataKey != null) return
        when (prefs.getString(KEY_MODE, MODE_NONE)) {
            MODE_PIN -> return
            MODE_DEVICE -> {
                val loaded = runCatching {
                    unwrapDeviceKey(decodeBase64(prefs.getString(KEY_DEV, null)) ?: throw MissingKeyException())
                }.onFailure { Log2.warn("[localenc] device unwrap failed, new data key", it) }
                    .getOrNull()
                    ?.takeIf { it.size == 32 }
                if (loaded != null) {
                    loadDataKey(loaded)
                    onUnlocked()
                } else {
                    initDataKey()
                }
            }
            else -> initDataKey()
        }
    }

    /** A new data key, wrapped with the device key ("device" mode) until a PIN wraps it. */
    @Synchronized
    fun initDataKey() {
        val fresh = CryptoUtils.randomKey()
        val wrapped = wrapWithDeviceRetry(fresh)
        // Without a stored copy the key still serves this session; the next start makes another.
        if (wrapped != null) {
            prefs.edit()
                .putString(KEY_MODE, MODE_DEVICE)
                .putString(KEY_DEV, encode(wrapped))
                .remove(KEY_PIN_SALT)
                .remove(KEY_PIN_ITER)
                .remove(KEY_PIN_ALG)
                .remove(KEY_BIO)
                .commit()
        }
        replaceDataKey(fresh)
    }

    /** A new data key in memory only: the caller wraps it (with the PIN) right after. */
    @Synchronized
    fun resetDataKey() {
        replaceDataKey(CryptoUtils.randomKey())
    }

    /** Starts over in device mode with a new data key, when the PIN goes and no key is loaded. */
    @Synchronized
    fun reinitialize() {
        val fresh = CryptoUtils.randomKey()
        val wrapped = wrapWithDeviceRetry(fresh)
        val editor = prefs.edit()
            .remove(KEY_PIN_SALT)
            .remove(KEY_PIN_ITER)
            .remove(KEY_PIN_ALG)
            .remove(KEY_BIO)
            .remove(KEY_BIO_KEY)
        if (wrapped != null) {
            editor.putString(KEY_MODE, MODE_DEVICE).putString(KEY_DEV, encode(wrapped))
        } else {
            editor.putString(KEY_MODE, MODE_NONE).remove(KEY_DEV)
        }
        editor.commit()
        replaceDataKey(fresh)
    }

    /** Takes [key] (already unwrapped) as the data key. */
    @Synchronized
    fun loadDataKey(key: ByteArray) {
        dataKey = key
        publish()
    }

    fun onUnlocked() {
        publish()
    }

    /**
     * Stores the data key wrapped with a key derived from [pin], inside the device wrap, and
     * switches to "pin" mode. The fingerprint copy is refreshed when biometrics are allowed.
     */
    @Synchronized
    fun wrapWithPin(pin: String): Boolean {
        val current = dataKey ?: return false
        return runCatching {
            val salt = CryptoUtils.randomKey(16)
            val pinKey = CryptoUtils.deriveKey(PIN_ITERATIONS, pin, PIN_ALGORITHM, salt)
            val pinWrapped = try {
                CryptoUtils.wrap(pinKey, current)
            } finally {
                pinKey.fill(0)
            }
            val dev = wrapWithDeviceRetry(pinWrapped) ?: error("device wrap failed")
            val saved = prefs.edit()
                .putString(KEY_MODE, MODE_PIN)
                .putString(KEY_DEV, encode(dev))
                .putString(KEY_PIN_SALT, encode(salt))
                .putInt(KEY_PIN_ITER, PIN_ITERATIONS)
                .putString(KEY_PIN_ALG, PIN_ALGORITHM)
                .commit()
            if (saved && canUseBio()) wrapUnderBio()
            saved
        }.onFailure { Log2.error("[localenc] pin wrap failed", it) }
            .getOrDefault(false)
    }

    /**
     * Wraps [data] with the device key. A failure is retried once with a new device key (the
     * Keystore can drop its key); null when that fails too.
     */
    @Synchronized
    fun wrapWithDeviceRetry(data: ByteArray): ByteArray? =
        runCatching { CryptoUtils.wrap(deviceKey(), data) }
            .recoverCatching {
                Log2.warn("[localenc] device wrap failed, new device key", it)
                prefs.edit().remove(KEY_DEVICE_KEY).commit()
                CryptoUtils.wrap(deviceKey(), data)
            }
            .onFailure { Log2.error("[localenc] device wrap failed", it) }
            .getOrNull()

    /** Removes the device wrap from [wrapped]; throws MissingKeyException when the device key is gone. */
    fun unwrapDeviceKey(wrapped: ByteArray): ByteArray {
        val device = decodeBase64(prefs.getString(KEY_DEVICE_KEY, null))?.takeIf { it.size == 32 }
            ?: throw MissingKeyException()
        return CryptoUtils.unwrap(device, wrapped)
    }

    /** Keeps the data key under the biometric key ("bio"), for fingerprint unlock in PIN mode. */
    @Synchronized
    fun wrapUnderBio(): Boolean {
        val current = dataKey ?: return false
        if (!canUseBio() || prefs.getString(KEY_MODE, MODE_NONE) != MODE_PIN) return false
        return runCatching {
            val bioKey = decodeBase64(prefs.getString(KEY_BIO_KEY, null))?.takeIf { it.size == 32 }
                ?: CryptoUtils.randomKey()
            prefs.edit()
                .putString(KEY_BIO_KEY, encode(bioKey))
                .putString(KEY_BIO, encode(CryptoUtils.wrap(bioKey, current)))
                .commit()
        }.onFailure { Log2.error("[localenc] bio wrap failed", it) }
            .getOrDefault(false)
    }

    @Synchronized
    fun clearBioKey() {
        prefs.edit().remove(KEY_BIO).remove(KEY_BIO_KEY).commit()
    }

    /** "enc1:" + Base64(IV + AES-GCM ciphertext) of [text] (null counts as ""); null while locked. */
    fun encrypt(text: String?): String? {
        val current = dataKey ?: return null
        return runCatching {
            PREFIX + encode(CryptoUtils.wrap(current, (text ?: "").toByteArray(Charsets.UTF_8)))
        }.getOrNull()
    }

    /**
     * The text of an [encrypt] result. Null for null, for plain (unprefixed) text, for text under
     * another key, and while locked, so callers can tell what still needs encrypting.
     */
    fun decrypt(text: String?): String? {
        if (text == null || !text.startsWith(PREFIX)) return null
        val current = dataKey ?: return null
        val blob = decodeBase64(text.substring(PREFIX.length)) ?: return null
        return runCatching { String(CryptoUtils.unwrap(current, blob), Charsets.UTF_8) }.getOrNull()
    }

    fun decryptOrNull(text: String?): String? = decrypt(text)

    private fun deviceKey(): ByteArray =
        decodeBase64(prefs.getString(KEY_DEVICE_KEY, null))?.takeIf { it.size == 32 }
            ?: CryptoUtils.randomKey().also { prefs.edit().putString(KEY_DEVICE_KEY, encode(it)).commit() }

    private fun replaceDataKey(fresh: ByteArray) {
        dataKey = fresh
        val next = generationState.value + 1
        prefs.edit().putInt(KEY_GEN, next).commit()
        generationState.value = next
        publish()
    }

    private fun publish() {
        unlockedState.value = dataKey != null
    }

    @Synchronized
    private fun onModeChanged() {
        // Fingerprint unlock exists only in PIN mode, so its key goes with the PIN.
        if (prefs.getString(KEY_MODE, MODE_NONE) != MODE_PIN) {
            prefs.edit().remove(KEY_BIO).remove(KEY_BIO_KEY).commit()
        }
        publish()
    }

    companion object {
        private const val PREFS = "localenc"
        private const val PREFIX = "enc1:"
        private const val KEY_MODE = "mode"
        private const val KEY_DEV = "dev"
        private const val KEY_PIN_SALT = "pin_salt"
        private const val KEY_PIN_ITER = "pin_iter"
        private const val KEY_PIN_ALG = "pin_alg"
        private const val KEY_BIO = "bio"
        private const val KEY_GEN = "gen"
        private const val KEY_DEVICE_KEY = "device_key"
        private const val KEY_BIO_KEY = "bio_key"
        private const val MODE_NONE = "none"
        private const val MODE_DEVICE = "device"
        private const val MODE_PIN = "pin"
        private const val PIN_ITERATIONS = 120000
        private const val PIN_ALGORITHM = "PBKDF2WithHmacSHA1"

        private val instances = CopyOnWriteArrayList<WeakReference<LocalEncryptedStore>>()

        /** After the mode was rewritten in prefs from outside (AppLockStore.disablePin). */
        @JvmStatic
        fun notifyModeChanged() {
            instances.removeAll(instances.filter { it.get() == null }.toSet())
            instances.forEach { it.get()?.onModeChanged() }
        }

        @JvmStatic
        fun decodeBase64(value: String?): ByteArray? =
            value?.let { runCatching { Base64.decode(it, Base64.NO_WRAP) }.getOrNull() }

        private fun encode(bytes: ByteArray): String = Base64.encodeToString(bytes, Base64.NO_WRAP)
    }
}

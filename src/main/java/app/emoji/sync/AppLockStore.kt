/*
 * Keeps the app-lock PIN settings in the private "app_lock" preferences and publishes them through
 * two state flows: whether the lock is enabled, and a Settings2 snapshot. A PIN counts as
 * configured only while both the hash and the salt entries exist. disablePin holds the crypto
 * store's monitor while it rewraps the data key with the device key or reinitializes the store.
 * Only after that does it wipe the lock preferences and republish. onUnlocked clears the failure
 * counters and drops the enabled flag.
 */
package app.emoji.sync

import android.content.Context
import android.util.Base64
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import logging.Log2
import app.media.LocalEncryptedStore

/**
 * Хранилище настроек блокировки приложения PIN-кодом (SharedPreferences «app_lock»).
 */
class AppLockStore(context: Context, @JvmField val crypto: LocalEncryptedStore) {

    var lastActiveAt: Long = 0L

    /**
     * Properties initialize in declaration order, and lockEnabled and settingsState call
     * isConfigured during construction, so prefs must stay declared above them.
     */
    @JvmField
    val prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE)

    init {
        // BiometricGetter's reading kind is this lambda's compiled form.
        @Suppress("UNCHECKED_CAST")
        crypto.canUseBio = app.chat.ui2.BiometricGetter(this, 1) as () -> Boolean
    }

    @JvmField
    val lockEnabled = MutableStateFlow(isConfigured())
    val lockEnabledFlow = lockEnabled.asStateFlow()

    val settingsState = MutableStateFlow(
        Settings2(
            prefs.getInt(KEY_AUTOLOCK_MIN, DEFAULT_AUTOLOCK_MIN),
            isConfigured(),
            prefs.getBoolean(KEY_BIOMETRIC, true),
            prefs.getBoolean(KEY_SECURE, false)
        )
    )
    val settingsFlow = settingsState.asStateFlow()

    /** Сбрасывает PIN: очищает настройки и переводит ключ данных на ключ устройства. */
    fun disablePin(force: Boolean = false) {
        // Locks the same object the crypto store is shared through, so reading dataKey and
        // rewriting its preferences do not interleave with other code synchronizing on it.
        synchronized(crypto) {
            val dataKey = crypto.dataKey
            // With no data key to rewrap, the store is reinitialized instead.
            if (dataKey == null) {
                crypto.reinitialize()
            } else {
                val wrapped = crypto.wrapWithDeviceRetry(dataKey)
                // On failure this is reported and the PIN stays set: the crypto prefs keep their
                // previous mode and PIN fields. A forced reset (sign-out) starts a new store instead.
                if (wrapped == null) {
                    Log2.error("[applock] device rewrap failed")
                    if (!force) return
                    crypto.reinitialize()
                } else {
                    // commit() writes synchronously, so the switch to "device" mode and the
                    // removal of the PIN and bio fields are stored before notifyModeChanged runs.
                    crypto.prefs.edit()
                        .putString("mode", "device")
                        .putString("dev", Base64.encodeToString(wrapped, Base64.NO_WRAP))
                        .remove("pin_salt")
                        .remove("pin_iter")
                        .remove("pin_alg")
                        .remove("bio")
                        .commit()
                    LocalEncryptedStore.notifyModeChanged()
                }
            }
        }
        // Reached after a successful rewrap, a missing data key, or a forced failure. A non-forced
        // failure returned above, so the lock preferences and flows stay untouched. Clearing makes
        // isConfigured false, and publishSettings then reports the defaults: auto-lock 1 minute,
        // biometric on, secure screen off.
        prefs.edit().clear().apply()
        lockEnabled.value = false
        lastActiveAt = 0L
        publishSettings()
    }

    fun isConfigured(): Boolean = prefs.contains(KEY_HASH) && prefs.contains(KEY_SALT)

    fun publishSettings() {
        settingsState.value = Settings2(
            prefs.getInt(KEY_AUTOLOCK_MIN, DEFAULT_AUTOLOCK_MIN),
            isConfigured(),
            prefs.getBoolean(KEY_BIOMETRIC, true),
            prefs.getBoolean(KEY_SECURE, false)
        )
    }

    /** Сбрасывает счётчик неудачных попыток и снимает блокировку. */
    fun onUnlocked() {
        // apply() writes asynchronously. Resetting the failed count and the blocked-until time to
        // 0 ends any pending lockout.
        prefs.edit().putInt(KEY_FAILED, 0).putLong(KEY_BLOCKED_UNTIL, 0L).apply()
        lockEnabled.value = false
    }

    companion object {
        private const val KEY_HASH = "hash"
        private const val KEY_SALT = "salt"
        private const val KEY_AUTOLOCK_MIN = "auto_lock_min"
        private const val DEFAULT_AUTOLOCK_MIN = 1
        private const val KEY_BIOMETRIC = "biometric"
        private const val KEY_SECURE = "secure_screen"
        private const val KEY_FAILED = "failed"
        private const val KEY_BLOCKED_UNTIL = "blocked_until"
    }
}

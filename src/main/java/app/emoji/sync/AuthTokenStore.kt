/*
 * Keeps the login token in two SharedPreferences: a plain file that serves as the backup and is
 * read first, and a primary store from AppUiUtils.createEncryptedPrefs when that opens, otherwise
 * the same plain file. The constructor opens both stores and reconciles the primary with the
 * backup through a TokenSync decision. Only after that does it seed loggedIn from getToken. Saves
 * and clears write the backup first and the primary second, then update loggedIn. A blank backup
 * value marks an explicit logout.
 */
package app.emoji.sync

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import app.settings.transition.AppUiUtils
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Log2

class AuthTokenStore(context: Context) {
    private val primaryPrefs: SharedPreferences
    private val backupPrefs: SharedPreferences

    init {
        val fallback = context.getSharedPreferences("minchat_auth", Context.MODE_PRIVATE)
        // Below API 23 the plain file is used for both stores.
        val opened = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            OpenedPreferences(fallback, fallback)
        } else {
            // There is one retry after a 150 ms pause, and if both attempts throw, both fields end
            // up pointing at the plain file.
            var encrypted = runCatching { AppUiUtils.createEncryptedPrefs(context) }
            encrypted.exceptionOrNull()?.let { error ->
                encrypted = runCatching {
                    Log2.warn("[auth] secure prefs open failed, retrying", error)
                    Thread.sleep(150)
                    AppUiUtils.createEncryptedPrefs(context)
                }
            }
            encrypted.exceptionOrNull()?.let { error ->
                Log2.error("[auth] secure prefs unavailable, using plain storage", error)
            }
            val openedPrefs = encrypted.getOrNull()
            if (openedPrefs != null) {
                OpenedPreferences(openedPrefs, fallback)
            } else {
                OpenedPreferences(fallback, fallback)
            }
        }
        primaryPrefs = opened.primary
        backupPrefs = opened.backup

        // Reads are wrapped so a throwing store yields null, and a blank primary value counts as
        // no token.
        val primary = runCatching { primaryPrefs.getString(KEY_TOKEN, null) }.getOrNull()?.ifBlank { null }
        val backup = runCatching { backupPrefs.getString(KEY_TOKEN, null) }.getOrNull()
        // The plain backup store is authoritative; the primary store is reconciled with it.
        when (
            when {
                // With no backup entry, a primary token is copied into the backup, for example
                // when a token exists only in the primary store.
                backup == null -> if (primary != null) TokenSync.AdoptPrimaryIntoBackup else TokenSync.None
                // A blank backup means logged out, so a primary token still present is removed.
                backup.isBlank() -> if (primary != null) TokenSync.ClearPrimary else TokenSync.None
                // A non-blank backup that differs wins: for example, backup "b" with primary "a"
                // or null rewrites the primary to "b".
                backup != primary -> TokenSync.CopyBackupToPrimary
                else -> TokenSync.None
            }
        ) {
            TokenSync.CopyBackupToPrimary -> {
                Log2.info("[auth] restored token from plain backup")
                runCatching {
                    primaryPrefs.edit().putString(KEY_TOKEN, backup).commit()
                }
            }

            TokenSync.AdoptPrimaryIntoBackup -> {
                backupPrefs.edit().putString(KEY_TOKEN, primary).commit()
            }

            TokenSync.ClearPrimary -> {
                runCatching {
                    primaryPrefs.edit().remove(KEY_TOKEN).commit()
                }
            }

            TokenSync.None -> Unit
        }
    }

    /**
     * This is declared after init, so it is initialised once reconciliation has finished.
     */
    private val _loggedIn = MutableStateFlow(getToken() != null)
    val loggedIn: MutableStateFlow<Boolean> = _loggedIn

    /**
     * Any non-null backup value decides the result, even a blank one, which returns null without
     * looking at the primary. The primary is read only when the backup has no entry or throws.
     */
    fun getToken(): String? {
        runCatching { backupPrefs.getString(KEY_TOKEN, null) }.getOrNull()?.let { backupToken ->
            return backupToken.ifBlank { null }
        }
        runCatching { primaryPrefs.getString(KEY_TOKEN, null) }.getOrNull()?.let { primaryToken ->
            return primaryToken.ifBlank { null }
        }
        return null
    }

    @Synchronized
    fun saveToken(token: String) {
        backupPrefs.edit().putString(KEY_TOKEN, token).commit()
        // This is skipped when both fields are the same plain file, which avoids writing it twice.
        if (primaryPrefs !== backupPrefs) {
            runCatching { primaryPrefs.edit().putString(KEY_TOKEN, token).commit() }
        }
        _loggedIn.value = true
    }

    @Synchronized
    fun clearToken() {
        // Writing an empty string instead of removing the key lets the next startup see a blank
        // backup and clear the primary rather than adopt its token back.
        backupPrefs.edit().putString(KEY_TOKEN, "").commit()
        if (primaryPrefs !== backupPrefs) {
            runCatching { primaryPrefs.edit().remove(KEY_TOKEN).commit() }
        }
        _loggedIn.value = false
    }

    @Synchronized
    fun clearTokenIfEquals(token: String?): Boolean {
        // Returns false with no change if a different token is current. All three methods lock
        // this instance, so the check and the clear cannot interleave with saveToken or
        // clearToken.
        if (getToken() != token) return false
        clearToken()
        return true
    }

    companion object {
        private const val KEY_TOKEN = "auth_token"
    }
}

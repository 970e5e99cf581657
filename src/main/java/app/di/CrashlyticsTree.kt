package app.di

import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

/**
 * Forwards Timber logs to Crashlytics as breadcrumbs (and non-fatal reports
 * for errors). Logs that start with `[bot-name]` get re-prefixed as
 * `mc/<botName>`.
 */
class CrashlyticsTree : Timber.Tree() {
    /**
     * Group 1 is the bot name and group 2 the rest; "[bot_1]  hi" gives "bot_1" and "hi". Any
     * other message is used unchanged.
     */
    private val tagPattern = "^\\[([a-zA-Z0-9_-]+)\\]\\s*(.*)$".toRegex()

    /**
     * Only WARN and higher reach log(); DEBUG and INFO never become breadcrumbs.
     */
    override fun isLoggable(priority: Int): Boolean =
        priority >= android.util.Log.WARN

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Crashlytics may be unavailable; then nothing is logged
        val crashlytics = runCatching { FirebaseCrashlytics.getInstance() }.getOrNull() ?: return

        // Extract bot name from [bot-name] prefix
        val match = tagPattern.matchEntire(message)
        val botName = match?.groupValues?.get(1)
        val displayMessage = match?.groupValues?.get(2) ?: message

        val finalMessage = when {
            // With bot "b1" and tag "Net", "[b1] down" becomes "mc/b1 (Net): down".
            botName != null && tag != null -> "mc/$botName ($tag): $displayMessage"
            botName != null -> "mc/$botName: $displayMessage"
            tag != null -> "$tag: $displayMessage"
            else -> displayMessage
        }

        // Log as breadcrumb (context for crash reports)
        crashlytics.log(finalMessage)

        // Send non-fatal for ERROR+ priorities
        if (priority >= android.util.Log.ERROR && t != null) {
            // An ERROR without a throwable is only a breadcrumb, never a non-fatal.
            crashlytics.recordException(t)
        }
    }
}

/*
 * The primary and backup SharedPreferences opened by AuthTokenStore, possibly the same object.
 */
package app.emoji.sync

import android.content.SharedPreferences

data class OpenedPreferences(
    val primary: SharedPreferences,
    val backup: SharedPreferences,
) {
    override fun toString(): String = "Opened(primary=$primary, backup=$backup)"
}

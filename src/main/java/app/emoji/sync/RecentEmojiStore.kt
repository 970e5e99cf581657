/*
 * Preferences DataStore for recently used emoji, created once by the delegate and shared through
 * every Context.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.recentEmojiDataStore: DataStore<Preferences> by preferencesDataStore(name = "minchat_emoji_recent")

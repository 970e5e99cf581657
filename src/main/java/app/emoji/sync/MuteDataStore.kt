/*
 * Preferences DataStore for per-chat mute data, created once by the delegate and reached from any
 * Context.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.muteDataStore: DataStore<Preferences> by preferencesDataStore(name = "minchat_muted")

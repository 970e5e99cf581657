/*
 * The DataStore behind AppSettings, created once by the delegate and reached through any Context.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "minchat_settings")

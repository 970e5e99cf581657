/*
 * Declares a preferences DataStore on Context, one instance per process through the delegate, that
 * holds the last update-check time.
 */
package app.chat

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

val Context.updateStore: DataStore<Preferences> by preferencesDataStore(name = "minchat_client_updates")

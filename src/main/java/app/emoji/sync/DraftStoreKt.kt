/*
 * Defines the one DataStore file that holds drafts and hands it out through getDraftStore, because
 * the delegated property itself is private.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.draftDataStore by preferencesDataStore(name = "minchat_drafts")

fun getDraftStore(context: Context): DataStore<Preferences> = context.draftDataStore

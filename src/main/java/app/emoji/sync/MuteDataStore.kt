package app.emoji.sync

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.support.UiHelpers

/**
 * Backs MuteStore; holds the muted-until JSON under one key.
 */
val Context.muteDataStore: DataStore<Preferences> by UiHelpers.newNamedScope(name = "minchat_muted")

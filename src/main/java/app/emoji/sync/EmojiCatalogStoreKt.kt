/*
 * Declares the DataStore file for the emoji catalog as a Context extension, read and written by
 * EmojiCatalogStore.
 */
package app.emoji.sync

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

val Context.emojiCatalogDataStore by preferencesDataStore(name = "minchat_emoji_catalog")

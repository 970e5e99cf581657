/*
 * Holds an AppLockStore in a ViewModel, which outlives configuration changes.
 */
package app.chat.ui2

import androidx.lifecycle.ViewModel
import app.emoji.sync.AppLockStore

class FolderStoreViewModel(val store: AppLockStore) : ViewModel()

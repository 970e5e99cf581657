package app.call.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.datastore.preferences.core.MutablePreferences
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import app.chat2.ToastController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject
import pf.AudioOption
import app.chat4.ChatUiState
import app.chat4.ChatViewRefs
import app.chat4.ConversationViewModel
import app.chat4.StateUpdater
import app.chat.ui4.MessageHistoryViewModel
import app.chat.ui4.MimeTextResult
import app.call.CallManager
import app.call.CallState
import app.call.CallViewModel
import app.emoji.sync.MediaCache
import app.emoji.sync.MuteStore
import app.emoji.sync.RecentStore

/**
 * Shows the error once and then clears it, so the same toast is not shown again on the next state
 * emission. A null error does nothing.
 */
internal suspend fun clearCallError(toast: ToastController, viewModel: CallViewModel, state: State<CallState>) {
    state.value.error?.let {
        toast.showError(it)
        viewModel.callSession.state.update { current -> current.copy(error = null) }
    }
}

internal suspend fun completeDialogTransitions(
    dialogNavigator: DialogNavigator,
    transitionsInProgress: State<Set<NavBackStackEntry>>,
    dialogsToDispose: SnapshotStateList<NavBackStackEntry>,
) {
    transitionsInProgress.value.forEach {
        // Only entries that have left the dialog back stack and are not waiting to be disposed are
        // completed. Open or still-disposing dialogs keep their transition running.
        if (!dialogNavigator.state.backStack.value.contains(it) && !dialogsToDispose.contains(it)) {
            dialogNavigator.state.markTransitionComplete(it)
        }
    }
}

internal suspend fun runUndispatched(scope: CoroutineScope, target: j2.c0_2, state: r0.w0_2): Job {
    // Both blocks start undispatched, running on the caller's thread until they first suspend.
    // Only the second job is returned.
    scope.launch(start = CoroutineStart.UNDISPATCHED, block = r0.e0_2(target, state, null, 1))
    return scope.launch(start = CoroutineStart.UNDISPATCHED, block = r0.e0_2(target, state, null, 2))
}

internal suspend fun clearChatError(
    toast: ToastController,
    viewModel: ConversationViewModel,
    state: State<ChatUiState>,
) {
    state.value.error?.let {
        toast.showError(it)
        viewModel.uiState.update { ui -> ui.copy(error = null) }
    }
}

internal suspend fun refreshAnchorBounds(refs: ChatViewRefs, loading: State<Boolean>, anchor: MutableState<y1.h_2?>) {
    // Measures only while loading and before any anchor is set, so existing bounds are never
    // overwritten.
    if (loading.value && anchor.value == null) {
        e9.a_2.d(refs, StateUpdater(anchor, 11))
    }
}

internal suspend fun writeMimeText(history: MessageHistoryViewModel, uri: Uri, result: MimeTextResult) {
    // "wt" truncates the file, so shorter text leaves no stale trailing bytes. A null stream
    // throws.
    history.context.contentResolver.openOutputStream(uri, "wt")?.use {
        it.write(result.text.toByteArray(Charsets.UTF_8))
    } ?: error("no stream")
}

internal suspend fun updateAudioDevices(manager: CallManager, devices: List<Any?>, option: AudioOption) {
    manager.updateAudioDevices(devices, option)
}

/** Looks up the size of a remote http(s) resource with a HEAD request; 0 when unknown or on failure. */
internal suspend fun probeContentLength(cache: MediaCache, url: String): Long {
    // Non-http schemes such as content: or file: return 0 without a network call.
    if (url.isBlank() || !(url.startsWith("http://") || url.startsWith("https://"))) {
        return 0L
    }
    val lengths = cache.contentLengths
    // A cached 0, from a missing or unparsable header, also skips the request. Failures are never
    // stored, so they are retried on the next call.
    lengths[url]?.let { return it }
    return runCatching {
        val request = Request.Builder().url(url).method("HEAD", null).build()
        cache.httpClient.newCall(request).execute().use { response ->
            val length = response.header("Content-Length")?.toLongOrNull() ?: 0L
            lengths[url] = length
            length
        }
    }.getOrDefault(0L)
}

internal suspend fun saveMutedMap(prefs: MutablePreferences, muteStore: MuteStore, mutedUntil: LinkedHashMap<Long, String>) {
    val o = JSONObject()
    // JSON object keys must be strings. Entries are written in the map's insertion order.
    mutedUntil.forEach { (chatId, until) -> o.put(chatId.toString(), until) }
    prefs[muteStore.key] = o.toString()
}

/** Moves [entry] to the end of the stored recent list, keeping at most 28 entries. */
internal suspend fun addRecentEntry(prefs: MutablePreferences, store: RecentStore, entry: String) {
    val added = listOf(entry)
    val recent = store.decode(prefs[RecentStore.RECENT_KEY])
        .filterNot { it == entry }
    prefs[RecentStore.RECENT_KEY] = (recent + added).takeLast(28).joinToString("\u0000")
}

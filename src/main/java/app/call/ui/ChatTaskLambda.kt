/*
 * Suspend helpers for call and chat screens that turn state into side effects. Pending errors
 * become toasts and are then cleared, text is written to a content URI, and remote sizes, mute
 * times and recent entries are looked up or stored. Apart from the per-URL length map kept in
 * MediaCache, each helper works only on what it is given.
 */
package app.call.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.datastore.preferences.core.MutablePreferences
import app.chat2.ToastController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.Request
import org.json.JSONObject
import com.twilio.audioswitch.AudioDevice as AudioOption
import app.chat4.ChatUiState
import app.chat4.ConversationViewModel
import app.chat4.StateUpdater
import app.chat.ui4.MessageHistoryViewModel
import app.chat.ui4.Result as MimeTextResult
import app.call.CallManager
import app.call.CallState
import app.call.CallViewModel
import app.emoji.sync.MediaCache
import app.emoji.sync.MuteStore
import app.emoji.sync.RecentStore

internal suspend fun clearCallError(toast: ToastController, viewModel: CallViewModel, state: State<CallState>) {
    // The error is cleared only after the toast is shown, and nothing happens when no error is
    // set.
    state.value.error?.let {
        toast.showError(it)
        viewModel.callManager.state.update { current -> current.copy(error = null) }
    }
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

internal suspend fun writeMimeText(history: MessageHistoryViewModel, uri: Uri, result: MimeTextResult) {
    // Mode "wt" truncates the target, so no older, longer content is left after the new bytes. A
    // null stream raises IllegalStateException.
    history.context.contentResolver.openOutputStream(uri, "wt")?.use {
        it.write(result.text.toByteArray(Charsets.UTF_8))
    } ?: error("no stream")
}

internal suspend fun updateAudioDevices(manager: CallManager, devices: List<Any?>, option: AudioOption) {
    manager.updateAudioDevices(devices as List<AudioOption>, option)
}

/** Looks up the size of a remote http(s) resource with a HEAD request; 0 when unknown or on failure. */
internal suspend fun probeContentLength(cache: MediaCache, url: String): Long {
    if (url.isBlank() || !(url.startsWith("http://") || url.startsWith("https://"))) {
        return 0L
    }
    val lengths = cache.contentLengths
    // A cached length returns without network access, including a cached 0.
    lengths[url]?.let { return it }
    // Any thrown exception, such as a malformed URL or a network failure, yields 0 and caches
    // nothing.
    return runCatching {
        val request = Request.Builder().url(url).method("HEAD", null).build()
        // execute blocks the calling thread until the server replies.
        cache.http.newCall(request).execute().use { response ->
            val length = response.header("Content-Length")?.toLongOrNull() ?: 0L
            // A missing or non-numeric Content-Length is cached as 0, so the same URL is not
            // requested again.
            lengths[url] = length
            length
        }
    }.getOrDefault(0L)
}

internal suspend fun saveMutedMap(prefs: MutablePreferences, muteStore: MuteStore, mutedUntil: LinkedHashMap<Long, String>) {
    val o = JSONObject()
    mutedUntil.forEach { (chatId, until) -> o.put(chatId.toString(), until) }
    // The stored value is replaced as a whole, so chats missing from mutedUntil drop out of the
    // store.
    prefs[muteStore.mutedKey] = o.toString()
}

/** Moves [entry] to the end of the stored recent list, keeping at most 28 entries. */
internal suspend fun addRecentEntry(prefs: MutablePreferences, store: RecentStore, entry: String) {
    val added = listOf(entry)
    val recent = store.decode(prefs[RecentStore.RECENT_KEY])
        .filterNot { it == entry }
    // Entries are joined with NUL characters. For example, with 28 stored entries and a new one,
    // 29 are combined and takeLast drops the oldest.
    prefs[RecentStore.RECENT_KEY] = (recent + added).takeLast(28).joinToString("\u0000")
}

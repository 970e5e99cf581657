/*
 * Performs one small action picked by the adapter's variant, casting receiver to the type that
 * branch needs and returning the branch's value or Unit. Variants 0 and 1 look only at the current
 * thread's name, and 2 asks MainThreadChecker. The rest drive a call, an audio player, a view's
 * focus or content capture, or a ConversationViewModel's state. A receiver of another type than
 * the branch expects ends in ClassCastException. Any variant without a branch, 12 among them, does
 * nothing and returns Unit.
 */
package app.ui2

import android.os.Build
import android.os.Looper
import android.view.View
import androidx.lifecycle.viewModelScope
import app.call.CallViewModel
import app.call.MediaToggler
import app.call.CameraSwitcher
import app.chat.coroutines.FocusHostView
import app.chat.ui.ChatUiHelpers
import app.chat.ui3.AudioPlayerController
import app.chat.ui3.PlayerRunnable
import app.chat4.ChatRepoSuspendLambda
import app.chat4.ConversationViewModel
import app.contentcapture.ContentCaptureApi29
import app.contentcapture.ContentCaptureApi30
import app.contentcapture.ContentCaptureSessionWrapper
import app.ui.ActionTarget
import kotlin.jvm.internal.i_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Variants 0 to 18 (but 12) of FunctionReferenceAdapter.invoke, moved out with their text unchanged: the
 * shrinker's copies of library internals (thread checks, focus, content capture, a player's queue)
 * and the call screen's and another version's ConversationViewModel actions (membersLoaded,
 * sheetOpen, scrollToPinned, ChatRepoSuspendLambda kinds, CameraSwitcher in another form). Nothing
 * in the build constructs them. The coordinator lists this file out of the build.
 */
internal fun FunctionReferenceAdapter.unlaunchedFunctionReferenceAdapterKinds(): Any? {
        // Only variant and receiver are read, and no branch keeps state of its own between calls,
        // so each call stands alone.
        when (variant) {
            0 -> {
                // The test is by prefix only: a name made of the prefix followed by 3 returns
                // true, and the number after '#' is never read.
                val threadName = Thread.currentThread().name
                return threadName.startsWith("Firebase Background Thread #")
            }

            1 -> {
                val threadName = Thread.currentThread().name
                return threadName.startsWith("Firebase Blocking Thread #")
            }

            2 -> {
                val checker = receiver as MainThreadChecker
                // The answer comes wholly from MainThreadChecker.isOffMainThread and is returned
                // boxed as a Boolean.
                val isOff = MainThreadChecker.isOffMainThread(checker)
                return isOff

            }

            // Variants 3 and 4 do the same thing: they fire the ActionTarget and return Unit.
            3 -> {
                val callManager = receiver as ActionTarget
                callManager.fire()
                return Unit
            }

            4 -> {
                val callManager = receiver as ActionTarget
                callManager.fire()
                return Unit
            }
            5 -> {
                val viewModel = receiver as CallViewModel
                val callManager = viewModel.callManager
                val room = callManager.room
                // With no room nothing is launched and the call still returns Unit. The toggle
                // runs in callManager.scope, so this returns without waiting for it.
                if (room != null) {
                    callManager.scope.launch(block = MediaToggler(callManager, room, null, 1))
                }
                return Unit
            }
            6 -> {
                val viewModel = receiver as CallViewModel
                val callManager = viewModel.callManager
                val room = callManager.room
                // Same guard as variant 5; only the launched block differs, here CameraSwitcher
                // for the room.
                if (room != null) {
                    callManager.scope.launch(block = CameraSwitcher(room, null))
                }
                return Unit
            }
            7 -> {
                val controller = receiver as AudioPlayerController
                controller.togglePlayPause()
                return Unit
            }
            8 -> {
                val controller = receiver as AudioPlayerController
                val player = controller.player
                // Player and controller fields are changed directly only on the main thread.
                // Elsewhere the work goes to controller.mainHandler as PlayerRunnable kind 0, and
                // this returns at once.
                val isMainThread = Looper.myLooper() == Looper.getMainLooper()
                if (isMainThread) {
                    // Each player call sits in its own runCatching, so a throw from stop() still
                    // lets clearQueue() and all the field resets below run.
                    runCatching { player.stop() }
                    runCatching { player.clearQueue() }
                    controller.currentUrl.value = null
                    controller.currentTitle.value = null
                    controller.seekTarget.value = null
                    controller.playing.value = false
                    controller.setPosition(0L)
                    controller.setDuration(0L)
                    // currentIndex -1 sits below any valid list index, while position and duration
                    // both go back to 0L.
                    controller.currentIndex = -1
                } else {
                    controller.mainHandler.post(PlayerRunnable(controller, 0))
                }
                return Unit
            }
            9 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // API 30 and up also sets content-capture importance to 1, API 29 gets the session
                // wrapper without it, and below 29 the result is null. For example, SDK 29 skips
                // setImportance and returns a ContentCaptureSessionWrapper when session(view)
                // gives a session, or null when it does not.
                if (sdk >= 30) {
                    ContentCaptureApi30.setImportance(view, 1)
                }
                return if (sdk >= 29) {
                    ContentCaptureApi29.session(view)?.let { ContentCaptureSessionWrapper(it, view) }
                } else {
                    null
                }
            }
            10 -> {
                val etWithHas = receiver as FocusHostView
                // clearFocus runs only if the view is focused itself or hasFocus() reports focus;
                // otherwise nothing changes.
                if (etWithHas.isFocused || etWithHas.hasFocus()) {
                    etWithHas.clearFocus()
                }
                return Unit
            }
            11 -> {
                return (receiver as FocusHostView).focusResult()
            }
            13 -> {
                val viewModel = receiver as ConversationViewModel
                // update applies the copy in a retry loop on the state flow, so concurrent updates
                // are not lost. membersLoaded is set before loadMembers starts.
                viewModel.uiState.update { it.copy(membersLoaded = true) }
                viewModel.loadMembers()
                return Unit
            }

            14 -> {
            val viewModel = receiver as ConversationViewModel
            viewModel.uiState.update { it.copy(sheetOpen = true) }
            return Unit
            }
            15 -> {
                val viewModel = receiver as ConversationViewModel
                // readIds is read under its own lock, and only its last entry is taken. For
                // readIds [5, 9] this marks 9 read and reports the list [9]. For an empty list it
                // launches ChatRepoSuspendLambda kind 8 in viewModelScope instead.
                val lastId = synchronized(viewModel.readIds) { viewModel.readIds.lastOrNull() }
                if (lastId == null) {
                    viewModel.viewModelScope.launch(block = ChatRepoSuspendLambda(viewModel, null, 8))
                } else {
                    viewModel.markRead(lastId)
                    val list = ChatUiHelpers.singletonListOf(lastId)
                    viewModel.reportRead(list)
                }
                return Unit
            }
            16 -> {
                val viewModel = receiver as ConversationViewModel
                // Variants 16 and 17 move reaction focus by -1 and +1 in turn.
                viewModel.moveReactionFocus(-1)
                return Unit
            }

            17 -> {
                val viewModel = receiver as ConversationViewModel
                viewModel.moveReactionFocus(1)
                return Unit
            }

            18 -> {
                val viewModel = receiver as ConversationViewModel
                // A null job is skipped. Otherwise the job is cancelled first, and then one update
                // clears the highlight, the members flag, the pinned scroll target and the search
                // results, and puts searchIndex back to 0.
                viewModel.highlightJob?.cancel()
                viewModel.uiState.update {
                    it.copy(
                        highlightedId = null,
                        membersLoaded = false,
                        scrollToPinned = "",
                        searchResults = emptyList(),
                        searchIndex = 0
                    )
                }
                return Unit
            }
            else -> return Unit
        }
}

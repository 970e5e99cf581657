package app.call.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.chat4.StateUpdater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import app.chat4.ChatViewRefs

// Bodies of the merged task lambda that nothing calls, moved out of the build with their text
// unchanged: the shrinker's copies of library internals (navigation-compose's DialogHost, which reads
// the navigator's protected state; two undispatched jobs of the obfuscated j2/r0 classes) and an anchor
// measure of another version (app.chat4.ChatViewRefs and e9.a_2, which are not in the tree).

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

internal suspend fun refreshAnchorBounds(refs: ChatViewRefs, loading: State<Boolean>, anchor: MutableState<y1.h_2?>) {
    // Measures only while loading and before any anchor is set, so existing bounds are never
    // overwritten.
    if (loading.value && anchor.value == null) {
        e9.a_2.d(refs, StateUpdater(anchor, 11))
    }
}

package app.chat

import app.support.TaskHost
import animation.TaskContinuation
import chat.media.HostCallback
import kotlin.jvm.functions.Function3
import store.ReadFailure
import store.StateStore
import store.StoreState

// Bodies of the merged continuation that nothing calls, moved out of the build with their text
// unchanged: the shrinker's copies of library internals (a material3 internal a_2 with its host
// callback, DataStore's read of its current state with the ReadException-like failure state); their
// classes (app.support.TaskHost, animation.TaskContinuation, chat.media.HostCallback, store.*) are not
// in the tree.

suspend fun TaskHost.runTask(action: Function3<*, *, *, *>) {
    androidx.compose.material3.internal.a_2.a(HostCallback(this, 0), TaskContinuation(action, this, null, 8))
}

// A failed read is turned into a failure state that carries the current version.
suspend fun StateStore.loadState(): Pair<StoreState?, Boolean> {
    var state : StoreState
    try {
        state = this.readState(true)
    } catch (th: Throwable) {
        val intValue = this.coordinator().currentVersion()
        state = ReadFailure(intValue, th)
    }
    // The flag is true both for a successful read and for a failure state.
    return Pair(state, true)
}

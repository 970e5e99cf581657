package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Whether any of the app's screens is started, i.e. the user can see the app. Push and realtime
 * handlers read it to leave to the open app what it shows itself.
 */
object AppVisibility {
    // ProcessLifecycleOwner follows every activity of the process; reading its state needs no
    // main thread, so the push service's worker thread may ask too.
    @JvmStatic
    val isForeground: Boolean
        get() = ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

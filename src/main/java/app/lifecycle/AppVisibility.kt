package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether any of the app's screens is started, i.e. the user can see the app. Push and realtime
 * handlers read it to leave to the open app what it shows itself. The Application attaches it to
 * its activities' callbacks (the manifest has no startup initializer for ProcessLifecycleOwner).
 */
object AppVisibility : Application.ActivityLifecycleCallbacks {
    @Volatile
    private var started = 0

    // A plain count read from any thread, the push service's worker thread too.
    @JvmStatic
    val isForeground: Boolean
        get() = started > 0

    /** Called by the Application once: the count starts with no screen shown. */
    fun attach(app: Application) {
        started = 0
        app.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityStopped(activity: Activity) { started = (started - 1).coerceAtLeast(0) }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}

/*
 * Reports whether the calling thread is not the main thread, using Looper.isCurrentThread from API
 * 23 and otherwise comparing myLooper, which is null on threads without a looper, to the main
 * looper.
 */
package app.ui2

import android.os.Build
import android.os.Looper

class MainThreadChecker {
    companion object {
        @JvmStatic
        fun isOffMainThread(checker: MainThreadChecker): Boolean {
            return if (Build.VERSION.SDK_INT >= 23) {
                !Looper.getMainLooper().isCurrentThread
            } else {
                val mainLooper = Looper.getMainLooper()
                val currentLooper = Looper.myLooper()
                mainLooper != currentLooper
            }
        }
    }
}

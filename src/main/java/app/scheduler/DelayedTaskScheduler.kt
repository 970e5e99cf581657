/*
 * Posts one delayed task per WorkToken on a Handler and keeps the posted Runnable in a map so that
 * it can later be withdrawn by its token.
 */
package app.scheduler

import android.javax.sip.p_2
import android.os.Handler
import app.launch.TaskLauncher
import app.work.TaskRunnable
import app.work.WorkToken
import java.util.concurrent.TimeUnit

class DelayedTaskScheduler(
    private val runnableScheduler: p_2,
    private val callback: TaskLauncher
) {
    private val lock = Any()
    private val pendingRunnables = mutableMapOf<WorkToken, Runnable>()
    /**
     * 90 minutes, that is 5,400,000 ms.
     */
    private val delayMillis = TimeUnit.MINUTES.toMillis(90)

    /**
     * The map entry is taken out under the lock and the Handler call runs after the lock is
     * released; a token with no pending entry returns without touching the Handler.
     */
    fun cancel(token: WorkToken) {
        val runnable: Runnable
        synchronized(lock) {
            val r = pendingRunnables.remove(token)
            if (r == null) {
                return
            } else {
                runnable = r
            }
        }
        (runnableScheduler.m as Handler).removeCallbacks(runnable)
    }

    fun schedule(param: WorkToken) {
        val runnable = TaskRunnable(this, 4, param)
        synchronized(lock) {
            pendingRunnables[param] = runnable
        }
        (runnableScheduler.m as Handler).postDelayed(runnable, delayMillis)
    }
}

package logging

import android.util.Log

/** The app's log: one tag, the message first and the failure, if any, after it. */
object Log2 {
    private const val TAG = "MinChat"

    /** Callers reach the log as Log2.logger and Log2.instance too: both are this object. */
    @JvmStatic val logger: Log2 get() = this
    @JvmStatic val instance: Log2 get() = this

    @JvmStatic @JvmOverloads fun d(message: String, error: Throwable? = null) { Log.d(TAG, message, error) }
    @JvmStatic @JvmOverloads fun debug(message: String, error: Throwable? = null) { Log.d(TAG, message, error) }
    @JvmStatic fun log(message: String) { Log.i(TAG, message) }
    @JvmStatic fun logFailure(message: String, error: Throwable?) { Log.w(TAG, message, error) }
    @JvmStatic fun i(message: String) { Log.i(TAG, message) }
    @JvmStatic fun info(message: String, vararg args: Any?) {
        Log.i(TAG, if (args.isEmpty()) message else String.format(message, *args))
    }
    @JvmStatic @JvmOverloads fun w(message: String, error: Throwable? = null) { Log.w(TAG, message, error) }
    @JvmStatic @JvmOverloads fun warn(message: String, error: Throwable? = null) { Log.w(TAG, message, error) }
    @JvmStatic @JvmOverloads fun e(message: String, error: Throwable? = null) { Log.e(TAG, message, error) }
    @JvmStatic @JvmOverloads fun error(message: String, error: Throwable? = null) { Log.e(TAG, message, error) }
}

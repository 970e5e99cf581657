package proximity

import android.content.Context
import android.os.PowerManager

/**
 * Turns the screen off while the phone is held to the ear during an audio call, through the
 * proximity wake lock; CallManager enables it only for an audio-only call with the speaker off.
 */
class ProximityHelper(context: Context) {
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private var wakeLock: PowerManager.WakeLock? = null

    fun setEnabled(enabled: Boolean) {
        if (enabled) {
            if (wakeLock?.isHeld == true) return
            if (!powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) return
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "minchat:proximity")
                .also { it.acquire() }
        } else {
            wakeLock?.takeIf { it.isHeld }?.release()
            wakeLock = null
        }
    }
}

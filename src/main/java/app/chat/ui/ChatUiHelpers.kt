package app.chat.ui

import app.chat2.ToastController
import app.linkpreview.CameraUtils
import app.locale.StringResolver

/** Small helpers the chat screens share: toasts with a translated text and time labels. */
object ChatUiHelpers {
    /** The text is translated into the current language before it is shown. */
    fun showInfo(toast: ToastController, text: String) {
        toast.showInfo(StringResolver.translate(StringResolver.currentLanguage(), text))
    }

    fun showError(toast: ToastController, text: String) {
        toast.showError(StringResolver.translate(StringResolver.currentLanguage(), text))
    }

    /** A playback position or length in milliseconds as m:ss. */
    fun formatTime(ms: Long): String = CameraUtils.formatDuration(ms)

    // The shrinker's outlined kotlin.ranges coerceIn, called from Java and Kotlin alike.
    @JvmStatic fun coerceInLong(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    @JvmStatic fun coerceInInt(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic fun coerceInFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    /**
     * A system message's text for the chat list's preview. The tree holds no texts for the events'
     * codes, so the server's own text ([fallback]) stands for every event.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getSystemEventText(resources: android.content.res.Resources, system: com.mirafen.data.remote.dto.SystemEventDto, fallback: String): String = fallback
}

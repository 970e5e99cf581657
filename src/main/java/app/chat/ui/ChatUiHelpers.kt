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

    @JvmStatic fun <T> singletonListOf(value: T): List<T> = listOf(value)

    @JvmStatic fun coerceInFloat(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}

package app.notice

import app.chat2.ToastController
import app.locale.StringResources

/** Short notices on the screen's toast host, in the app's language. */
object Toasts {
    @JvmStatic
    fun show(toastController: ToastController, message: String) {
        toastController.showInfo(StringResources.translate(message))
    }
}

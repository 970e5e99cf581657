package app.chat2

import app.locale.StringResources

/** Shows a toast with a Russian literal or a server text in the app's current language. */
fun ToastController.showToast(text: String) = showInfo(StringResources.translate(text))

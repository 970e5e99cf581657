package app.toast

import app.chat2.ToastController
import app.locale.StringResolver

/** A success toast whose Russian text goes through the current language first. */
fun ToastController.showSuccessText(text: String) =
    showSuccess(StringResolver.translate(StringResolver.currentLanguage(), text))

/** The app-wide toast controller (MainActivity's), whose toasts the root shows. */
@androidx.compose.runtime.Composable
fun rememberToastController(): ToastController =
    (androidx.compose.ui.platform.LocalContext.current as com.mirafen.MainActivity).sessionHolder

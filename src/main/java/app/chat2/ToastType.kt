package app.chat2

/**
 * The kind of a toast (AppToast.type): ToastController's showSuccess, showError and showInfo.
 */
enum class ToastType {
    SUCCESS,
    ERROR,
    INFO,
}

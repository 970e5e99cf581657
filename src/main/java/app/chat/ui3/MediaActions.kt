package app.chat.ui3

import app.chat2.ToastController
import app.locale.StringResolver

/**
 * The media viewer's save (CryptoEntryPoint.mediaActions): the shown file into the gallery through
 * MediaSaver2, the outcome told in a toast.
 */
class MediaActions(private val saver: MediaSaver2) {
    suspend fun save(item: MediaItem, uri: String, toast: ToastController) {
        // Videos without a name get a default one, as the thread's save does.
        val name = item.name ?: if (item.isVideo) "video.mp4" else null
        val result = saver.save(uri, item.isVideo, name)
        val language = StringResolver.currentLanguage()
        if (result.isSuccess) {
            toast.showSuccess(StringResolver.translate(language, "Сохранено в галерею"))
        } else {
            toast.showError(StringResolver.translate(language, "Не удалось сохранить"))
        }
    }
}

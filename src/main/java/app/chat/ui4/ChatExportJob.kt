/*
 * Runs one chat export as a single suspending call. It marks the export state as running, loads
 * the chat's messages through the exporter, builds the document text on the Default dispatcher and
 * writes it to the target Uri on the IO dispatcher. Success and failure each end in a toast. The
 * finally block resets the export state however the work ends, including on cancellation.
 */
package app.chat.ui4

import android.net.Uri
import app.locale.StringResolver
import app.log.AppLogger
import app.storage.FileWriteJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Fetches the chat's messages, builds the export document and writes it to the given Uri.
 */
class ChatExportJob(
    private val exporter: ChatExporter,
    private val chatId: Long,
    private val chatName: String,
    private val chatDescription: String?,
    private val chatAvatar: String?,
    private val chatType: String?,
    private val fileUri: Uri
) {
    suspend operator fun invoke() {
        val toast = exporter.toast
        val ui = exporter.uiState
        // Export in progress
        ui.update { ChatExportState(2) }
        try {
            val messages = exporter.fetchAllMessages(chatId)
            // Building the document is CPU work, so it is moved off the caller's dispatcher onto
            // Default.
            val markdown = withContext(Dispatchers.Default) {
                MdGeneratorJob(chatId, chatName, chatDescription, messages, chatAvatar, chatType, null).invoke()
            }
            withContext(Dispatchers.IO) {
                // The write goes to the IO dispatcher; it runs only after the text is fully built.
                FileWriteJob(exporter, fileUri, markdown, null, 5).invoke()
            }
            // The localized pattern's %s receives messages.size, so a chat with 120 messages
            // reports 120.
            toast.showSuccess(
                String.format(
                    StringResolver.format(StringResolver.currentLocale(), "\u0427\u0430\u0442 \u044d\u043a\u0441\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u043d: %s \u0441\u043e\u043e\u0431\u0449."),
                    messages.size
                )
            )
        } catch (ce: CancellationException) {
            // Cancellation is rethrown so the coroutine ends as cancelled rather than being
            // reported as a failed export; the finally block still runs.
            throw ce
        } catch (e: Exception) {
            // Any other failure during fetch, build or write is logged and shown as an error
            // toast, so invoke does not throw it to the caller.
            AppLogger.error("chat export failed", e)
            toast.showError(StringResolver.format(StringResolver.currentLocale(), "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u044d\u043a\u0441\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0447\u0430\u0442"))
        } finally {
            // Export finished
            ui.update { ChatExportState(3) }
        }
    }
}

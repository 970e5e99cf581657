package app.chat.ui4

import android.net.Uri
import f1.w0_2

/** Receives the document Uri picked for a chat export and starts the export when one was chosen. */
class AvatarPickCallback(
    private val viewModel: MessageHistoryViewModel,
    private val conversationId: Long,
    private val chatName: String,
    private val chatType: String,
    private val localeTag: String,
    private val formatValue: w0_2<String>,
) : (Uri?) -> Unit {

    override fun invoke(uri: Uri?) {
        // A null Uri returns without exporting. The format is read at pick time, not at
        // construction.
        uri ?: return
        viewModel.exportToHtml(conversationId, chatName, chatType, formatValue.value, localeTag, uri)
    }
}

package app.call.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.chat.ui4.ChatSearchViewModel
import app.chat.ui4.ConversationInfoUiState
import app.locale.StringResources

/**
 * A one-argument action that needs the screen state and a context, selected by [kind]. Kind 13 (the
 * conversation info screen, ManageContent): copies a link to the clipboard, the one it is given (an
 * invite link) or, for null, the chat's public link from [state]; "Ссылка скопирована".
 */
class StateContextAction(
    private val viewModel: Any?,
    private val state: f1.i2_2,
    private val context: Context,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            13 -> {
                val link = value as String? ?: (state.value as ConversationInfoUiState).info?.shareUrl ?: return
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
                (viewModel as ChatSearchViewModel).toastController.showSuccess(StringResources.translate("Ссылка скопирована"))
            }
        }
    }
}

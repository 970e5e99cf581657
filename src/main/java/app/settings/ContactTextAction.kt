/*
 * Does one of two things with a piece of text when invoked. Kind 0 puts it on the system
 * clipboard, and any other kind offers it through an ACTION_SEND chooser. Null text becomes an
 * empty string in both cases.
 */
package app.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent

class ContactTextAction private constructor(
    kind: Int,
    context: Context,
    text: String?
): Function0<Unit> {
    private val kind: Int

    private val context: Context
    private val text: String?
    constructor(context: Context, text: String?) : this(0, context, text) {}
    /**
     * Text first gives kind 1, the share chooser.
     */
    constructor(text: String?, context: Context) : this(1, context, text) {}

    init {
        this.kind = kind
        this.context = context
        this.text = text
    }

    override operator fun invoke() {
        when (kind) {
            0 -> {
                val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip always carries the fixed label "contact".
                clipboardManager.setPrimaryClip(ClipData.newPlainText("contact", this.text ?: ""))
                return
            }
            else -> {
                val sendIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, this@ContactTextAction.text ?: "")
                }
                // A missing share target is ignored.
                runCatching {
                    context.startActivity(Intent.createChooser(sendIntent, null))
                }
                return
            }
        }
    }
}

/*
 * Wraps a Compose clipboard so that reading text also reports any URIs on the platform clip to a
 * callback. It hides pasted text that only repeats those URIs or is a content or file URI. hasText
 * also returns true for image or video clips, and setText passes straight to the delegate.
 */
package app.linkpreview

import android.content.ClipData
import android.content.ClipboardManager
import android.os.SystemClock
import androidx.compose.ui.platform.ClipboardManager as ComposeClipboardManager
import androidx.compose.ui.text.AnnotatedString
import app.chat3.ChatActionAdapter
import app.clipboard.ClipDataUtils

internal class ClipboardTextSource(
    private val delegate: ComposeClipboardManager,
    private val clipboardManager: ClipboardManager,
    private val onClipChanged: ChatActionAdapter,
) : ComposeClipboardManager {
    override fun getText(): AnnotatedString? {
        val clip: ClipData? = clipboardManager.primaryClip
        val uris = ClipDataUtils.getUris(clip)
        if (uris.isNotEmpty()) {
            val key = uris.joinToString { it.toString() }
            val now = SystemClock.uptimeMillis()
            // The same URI list read again within 400 ms does not fire the callback. For example,
            // reads at 1000 and 1300 ms fire once, and a third read at 1450 fires again because
            // 450 is at least 400.
            if (key != lastClipText || now - lastClipTime >= 400) {
                lastClipText = key
                lastClipTime = now
                onClipChanged.invoke(uris)
            }
        }
        val base = delegate.getText()
        if (uris.isEmpty()) return base
        val rawText = base?.text
        val filtered =
            rawText?.takeIf { candidate ->
                val uriStrings = uris.map { it.toString() }
                if (uriStrings.isEmpty()) return@takeIf candidate.isNotEmpty()
                val trimmed = candidate.trim()
                if (trimmed.isEmpty()) return@takeIf false
                if (uriStrings.any { it == trimmed }) return@takeIf false
                if (trimmed.startsWith("content://") || trimmed.startsWith("file://")) return@takeIf false
                true
            }
        if (filtered == null) return null
        return if (filtered != rawText) {
            AnnotatedString(filtered)
        } else {
            base
        }
    }

    override fun hasText(): Boolean {
        if (delegate.hasText()) return true
        // With no plain text, a clip whose description declares image or video MIME types still
        // counts as having text.
        val desc = clipboardManager.primaryClipDescription ?: return false
        return desc.hasMimeType("image/*") || desc.hasMimeType("video/*")
    }

    override fun setText(annotatedString: AnnotatedString) {
        delegate.setText(annotatedString)
    }

    /**
     * Time and joined URI key of the last callback firing, read by the check in getText. The key
     * starts null, so the first URI clip always fires.
     */
    private var lastClipTime = 0L
    private var lastClipText: String? = null
}

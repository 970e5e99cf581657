/*
 * Acts on one tap on rendered markdown text. It maps the press to a character offset through the
 * latest text layout, picks the annotation there, and acts only if the finger lifts within the
 * long-press timeout.
 */
package app.markdown

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult

/** Handles one tap on rendered markdown: updates spoiler state, copies code, or opens a link. */
internal suspend fun AwaitPointerEventScope.handleLinkClick(
    annotatedText: AnnotatedString,
    spoilerState: MutableState<Set<String>>,
    clipboard: ClipboardManager,
    onCodeCopied: (() -> Unit)?,
    layoutResult: MutableState<TextLayoutResult?>,
    uriHandler: UriHandler,
) {
    val down = awaitFirstDown(requireUnconsumed = false)
    // With no layout yet, there is no offset mapping, so the press is ignored.
    val layout = layoutResult.value ?: return
    val position = layout.getOffsetForPosition(down.position)
    // Where ranges overlap at the offset, SPOILER wins over CODE and CODE wins over URL.
    val annotation = annotatedText.getStringAnnotations("SPOILER", position, position).firstOrNull()
        ?: annotatedText.getStringAnnotations("CODE", position, position).firstOrNull()
        ?: annotatedText.getStringAnnotations("URL", position, position).firstOrNull()
        ?: return
    // A hold past the timeout or a cancelled gesture yields null, so nothing happens.
    val up = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) { waitForUpOrCancellation() }
    if (up == null) return
    up.consume()
    when (annotation.tag) {
        "SPOILER" -> spoilerState.value = spoilerState.value - annotation.item
        "CODE" -> {
            // Tap-to-copy the code.
            clipboard.setText(AnnotatedString(annotation.item))
            onCodeCopied?.invoke()
        }
        else -> runCatching {
            // runCatching swallows any failure to open the URI.
            uriHandler.openUri(annotation.item)
        }
    }
}

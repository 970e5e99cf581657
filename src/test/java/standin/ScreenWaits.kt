package standin

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule

/** Waits in real time (the stand-in answers on its own threads) until [matcher] shows, else fails with the screen. */
fun ComposeTestRule.waitShown(matcher: SemanticsMatcher, seconds: Int = 15) =
    waitInRealTime("${matcher.description} shown", seconds) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

/** A thread's message bubble showing [text] (any bubble without it); the text is in the bubble body inside the tagged row. */
fun bubble(text: String? = null): SemanticsMatcher {
    val any = SemanticsMatcher("a message bubble") { it.config.getOrNull(SemanticsProperties.TestTag)?.startsWith("message-") == true }
    return if (text == null) any else (hasText(text) or hasAnyDescendant(hasText(text))) and any
}


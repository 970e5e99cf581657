package app.settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/** The contact-link card's button labels (ProfileContent mode 2): ButtonContent's copy, share and reset. */
object ContactLinkLabels {
    val copy: @Composable RowScope.() -> Unit = { with(ButtonContent.copyCodeLabel) { invoke() } }
    val share: @Composable RowScope.() -> Unit = { with(ButtonContent.shareLabel) { invoke() } }
    val reset: @Composable RowScope.() -> Unit = { with(ButtonContent.resetLabel) { invoke() } }
}

/*
 * Row content for a close button: a localized label drawn in white at 80 percent opacity.
 */
package app.call.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import app.locale.StringResources

internal val CloseButtonContent: @Composable RowScope.() -> Unit = {
    Text(StringResources.localized("Закрыть"), color = Color.White.copy(alpha = 0.8f))
}

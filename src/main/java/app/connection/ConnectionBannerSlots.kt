/*
 * Supplies the connection banner's content as a stored composable lambda: one full-width line of
 * small text on the surface-variant background, padded 16 by 4 dp, which the caller runs inside
 * its animated visibility.
 */
package app.connection

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.locale.StringResources

/** The banner MediaUtils.ConnectionBanner shows while the realtime connection is not up. */
object ConnectionBannerSlots {
    /**
     * The AnimatedVisibilityScope receiver lets this lambda run only as AnimatedVisibility
     * content, so the enter and exit animations belong to the caller. UI tests find the strip by
     * the "connection-banner" tag.
     */
    val content: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            StringResources.localized("Соединение…"),
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.surfaceVariant)
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .testTag("connection-banner"),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

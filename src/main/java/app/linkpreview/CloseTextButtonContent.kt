/*
 * Supplies button row content: a single Text whose label comes from StringResolver for its current
 * value and a fixed string.
 */
package app.linkpreview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.locale.StringResolver

object CloseTextButtonContent {
    @Composable
    fun RowScope.invoke() {
        Text(
            text =
                StringResolver.resolve(
                    StringResolver.current(),
                    "\u0417\u0430\u043a\u0440\u044b\u0442\u044c",
                ),
        )
    }
}

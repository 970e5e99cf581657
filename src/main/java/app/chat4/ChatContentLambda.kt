/*
 * A composable function object that lays the given ColumnScope content out in a top-arranged,
 * horizontally centered Column, so it can be passed wherever a plain @Composable () -> Unit is
 * expected; mode only changes the Column's padding.
 */
package app.chat4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ChatContentLambda(
    private val content: @Composable ColumnScope.() -> Unit,
    private val mode: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Mode 0 keeps clear of the navigation bars plus 4dp vertically; any other mode gets a flat
        // 16dp.
        when (mode) {
            // windowInsetsPadding comes before padding, so the 4dp is added inside the
            // navigation-bar inset rather than replacing it.
            0 -> Column(
                modifier = Modifier.windowInsetsPadding(WindowInsets.navigationBars).padding(vertical = 4.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = content
            )
            else -> Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                content = content
            )
        }
    }
}

/*
 * Draws the privacy screen's Material 3 top bar: a title run through StringResources.translate and
 * a back arrow that calls the caller's onBack.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import app.locale.StringResources

/** The privacy screen's top bar: its title and the back arrow that leaves it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenHeader(onBack: () -> Unit) {
    // TopAppBar is an experimental Material 3 API, which is why the function carries the opt-in.
    TopAppBar(
        title = { Text(StringResources.translate("Приватность")) },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // The arrow's accessibility label goes through the same translate lookup as the
                // title.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = StringResources.translate("Назад"))
            }
        },
    )
}

/*
 * Draws count placeholder rows in a full-size column, each a circle beside two bars, all painted
 * with one theme shade.
 */
package sa

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** Grey rows in the shape of list rows (an avatar and two lines), shown while the first data loads. */
@Composable
fun SkeletonList(count: Int = 8) {
    // The shade comes from the current Material color scheme, so the placeholders follow the
    // active theme's surface variant.
    val shade = MaterialTheme.colorScheme.surfaceVariant
    Column(modifier = Modifier.fillMaxSize()) {
        // A count of zero or less draws no rows and leaves an empty column.
        repeat(count) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // A Spacer shows only its modifier, and clip comes before background, so the 48 dp
                // square paints as a circle.
                Spacer(Modifier.size(48.dp).clip(CircleShape).background(shade))
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Bars take a fraction of the width the row leaves after the avatar and gap.
                    // With 200 dp left, the bars are 100 dp and 160 dp wide.
                    Spacer(Modifier.fillMaxWidth(0.5f).height(14.dp).clip(RoundedCornerShape(4.dp)).background(shade))
                    Spacer(Modifier.fillMaxWidth(0.8f).height(12.dp).clip(RoundedCornerShape(4.dp)).background(shade))
                }
            }
        }
    }
}

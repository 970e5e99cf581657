package app.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Shapes the recovered banners clip to (ScheduledBadge). */
object AppShapes {
    val rounded = RoundedCornerShape(12.dp)
}

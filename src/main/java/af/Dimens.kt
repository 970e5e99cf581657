package af

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Sizes the chat list shares. */
object Dimens {
    val SearchFieldHeight = 40.dp
}

/** Shapes the chat list shares. */
object AppShapes {
    /** A pill: half the search field's height. */
    val SearchField = RoundedCornerShape(20.dp)

    /** Cards and boxes inside sheets. */
    val card = RoundedCornerShape(12.dp)
}

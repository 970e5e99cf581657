package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The sign-in screen's backdrop: a vertical gradient from the default accent (ThemePalette's
// first colour) and the teal swatch at the top into light slate at the bottom. The screen makes
// the two top stops partly transparent itself.
val BackgroundTop = Color(0xFF3F7BE0)
val BackgroundUpper = Color(0xFF4A9FB5)
val BackgroundLower = Color(0xFFF1F5F9)
val BackgroundBottom = Color(0xFFE2E8F0)

/** The sign-in card and its submit button. */
val CardShape = RoundedCornerShape(20.dp)
val ButtonShape = RoundedCornerShape(12.dp)

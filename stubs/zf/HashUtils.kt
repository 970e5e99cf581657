// Adapter: Color.hashCode of androidx.compose.ui.graphics.Color for a packed Long, under the name
// the decompiled Java calls.
package zf

import androidx.compose.ui.graphics.Color

object HashUtils {
    @JvmStatic fun hash(value: Long): Int = Color(value.toULong()).hashCode()
}

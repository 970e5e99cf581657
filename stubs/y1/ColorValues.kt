// Adapter: the value functions of androidx.compose.ui.graphics.Color (a packed Long) under the
// name the decompiled Java calls; Java can't reach Color's mangled members itself.
package y1

import androidx.compose.ui.graphics.Color

object ColorValues {
    @JvmField val stable = 0

    @JvmStatic fun valueEquals(a: Long, b: Long): Boolean = Color(a.toULong()) == Color(b.toULong())

    @JvmStatic fun format(value: Long): String = Color(value.toULong()).toString()
}

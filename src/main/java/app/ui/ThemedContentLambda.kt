/*
 * Recomposes ThemedContent with the captured arguments when invoked, passing flags with its lowest
 * bit set through RuntimeHelpers.updateChangedFlags and the stored changed value as is.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.runtime.RuntimeHelpers
import kotlin.jvm.internal.Lambda

class ThemedContentLambda(
    @JvmField val topContent: Function2<*, *, *>?,
    @JvmField val modifier: Modifier,
    @JvmField val bottomContent: Function2<*, *, *>?,
    @JvmField val leading: Function2<*, *, *>?,
    @JvmField val trailing: Function2<*, *, *>?,
    @JvmField val insets: ContentInsets?,
    @JvmField val horizontalPadding: Float,
    @JvmField val verticalPadding: Float,
    @JvmField val flags: Int,
    @JvmField val changed: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, value: Int) {
        // Sets the lowest bit before the update; for example, flags 6 becomes 7.
        val updatedFlags = RuntimeHelpers.updateChangedFlags(flags or 1)
        val changed = this.changed
        // Arguments are positional and must keep ThemedContent's parameter order.
        ThemedContent(
            topContent,
            modifier,
            bottomContent,
            leading,
            trailing,
            insets,
            horizontalPadding,
            verticalPadding,
            composer,
            updatedFlags,
            changed
        )
    }
}

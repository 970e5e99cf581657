/*
 * Serves as a two-argument composable slot whose behavior is fixed by kind when it is built. For
 * kind 0, it reads the label style from TypographyLocals, remembers a RowContentLambda over target
 * and content, and provides colorValue with that style. For kind 1, it provides colorValue, the
 * stored TextStyle and the slot. Any other kind draws a cursor handle.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.composable.ComposableBlocks
import app.content.ButtonComposables
import app.locale.StringResources
import app.layout.RowContentScope
import app.runtime.RuntimeHelpers
import app.selection.HandleAnchor
import app.text.CursorHandles
import kotlin.jvm.internal.Lambda

class ComposeSlotLambda : Lambda<Unit>, Function2<Composer, Int, Unit> {
    /**
     * Picks the branch in invoke: 0 provides the label style, 1 provides the stored style, and any
     * other value draws a handle.
     */
    @JvmField
    val kind: Int

    @JvmField
    val colorValue: Long

    /**
     * Read as a RowContentScope for kind 0, as a TextStyle for kind 1, and as a HandleAnchor
     * otherwise.
     */
    @JvmField
    val target: Any?

    @JvmField
    val content: Any?

    constructor(colorValue: Long, target: Any?, content: Function<*>?, kind: Int) : super(2) {
        this.kind = kind
        this.colorValue = colorValue
        this.target = target
        this.content = content
    }

    /**
     * Always yields kind 2, so invoke takes the handle-drawing branch.
     */
    constructor(handle: HandleAnchor?, modifier: Modifier?, colorValue: Long, flags: Int) : super(2) {
        this.kind = 2
        this.target = handle
        this.content = modifier
        this.colorValue = colorValue
    }

    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            // When the low two bits of changed equal 2 and the composer is skipping, the group is
            // skipped without emitting content.
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val style: TextStyle = (composer.consume(TypographyLocals.local) as AppTypography).labelStyle
            val slot = ComposableBlocks.remember(
                1327513942,
                RowContentLambda(target as RowContentScope, 0, content as Function3<*, *, *, *>),
                composer
            )
            StringResources.provideContentColorTextStyle(colorValue, style, slot, composer, 384)
            return
        }
        if (kind == 1) {
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
            val style = target as TextStyle
            val slot = content as Function2<*, *, *>
            ButtonComposables.provideContentTextStyle(colorValue, style, slot, composer, 0)
            return
        }
        // Reached for every kind other than 0 and 1.
        val handle = target as HandleAnchor
        val modifier = content as Modifier
        CursorHandles.handle(handle, modifier, colorValue, composer, RuntimeHelpers.updateChangedFlags(1))
    }
}

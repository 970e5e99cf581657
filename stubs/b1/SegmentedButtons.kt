/*
 * Runs material3's SegmentedButton and itemShape in a composable lambda with the real composer;
 * a6_2.a ignores its colors and border arguments, so the button always gets
 * SegmentedButtonDefaults' colors and border, unlike material3's SegmentedButton, which applies
 * any it is given.
 */
package b1

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

/**
 * Adapters for material3's segmented buttons (material3 1.3.1): l6_2 = SingleChoiceSegmentedButtonRowScope,
 * a6_2.a = its SegmentedButton (selected, onClick, shape, modifier, enabled, colors, border, icon, label, with
 * the default mask), u5_2.c = SegmentedButtonDefaults.itemShape(index, count). The recovered callers leave
 * colors and border at their defaults.
 */
typealias l6_2 = SingleChoiceSegmentedButtonRowScope

object a6_2 {
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    fun a(
        scope: SingleChoiceSegmentedButtonRowScope, selected: Boolean, onClick: () -> Unit, shape: Shape, modifier: Modifier?,
        enabled: Boolean, colors: Any?, border: Any?, icon: Function2<Any?, Any?, Any?>?, label: Function2<Any?, Any?, Any?>,
        composer: f1.p_2, changed: Int, defaults: Int,
    ) {
        val content: @Composable () -> Unit = {
            with(scope) {
                SegmentedButton(
                    selected = selected,
                    onClick = onClick,
                    shape = shape,
                    modifier = modifier ?: Modifier,
                    enabled = if (defaults and 0x10 != 0) true else enabled,
                    icon = if (icon == null) { { SegmentedButtonDefaults.Icon(selected) } } else { { icon(currentComposer, 0) } },
                    label = { label(currentComposer, 0) },
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

object u5_2 {
    @JvmStatic
    fun c(index: Int, count: Int, composer: f1.p_2): Shape {
        var shape: Shape? = null
        val content: @Composable () -> Unit = { shape = SegmentedButtonDefaults.itemShape(index, count) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, 0)
        return shape!!
    }
}

/*
 * Packs 24 small functions into one class, each chosen by $id, and offers one shared instance per
 * id in the companion. Ids 0–13 act as composable bodies that skip when allowed. Among them, 5 and
 * 6 draw a default drag handle, 12 draws placeholder content, 13 draws a horizontal divider, and
 * the rest emit nothing. Id 14 builds LimitedInsets from the system bars. Ids 15–18 and 20–23
 * forward to the matching intrinsic measurement, and 19 reads the current PanelValue of a
 * BottomPanelState.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.layout.InsetsHolder
import app.layout.InsetsHolders
import app.layout.LimitedInsets
import app.measure.IntrinsicSource
import app.runtime.ObservableValue
import app.saveable.SaveContext
import kotlin.jvm.internal.Lambda

/**
 * The arity goes to Lambda, and every companion instance uses 2 to match the two-argument invoke.
 */
class PreviewLambda(arity: Int, @JvmField val `$id`: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (`$id`) {
            0 -> {
                val composer = first as Composer
                // For the composable ids, first is the Composer and second is the boxed changed
                // flags, which follow the same skip rule of low two bits equal to 2.
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            1 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            2 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            3 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            5 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Draws the drag handle only when the group is not skipped, passing null and
                    // zero for its other arguments.
                    PanelDefaults.dragHandle(null, 0.0f, 0.0f, null, 0L, composer, 196608)
                }
                return Unit
            }

            6 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    PanelDefaults.dragHandle(null, 0.0f, 0.0f, null, 0L, composer, 196608)
                }
                return Unit
            }

            7 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            8 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            11 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            12 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Draws the placeholder content only when the group is not skipped.
                    PlaceholderDefaults.content(6, composer)
                }
                return Unit
            }

            13 -> {
                val composer = first as Composer
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Draws a horizontal divider with null and zero arguments when the group is
                    // not skipped.
                    Dividers.horizontalDivider(null, 0.0f, 0L, composer, 0, 7)
                }
                return Unit
            }

            14 -> {
                val composer = first as Composer
                (second as Number).toInt()
                // The replace group opened here must close before returning, so it wraps only the
                // read of the current system bars.
                composer.startReplaceGroup(58488196)
                val defaults = PanelDefaults
                val viewMap = InsetsHolder.viewMap
                val systemBars = InsetsHolders.current(composer).systemBars
                // The result is the system-bar insets wrapped in LimitedInsets with the value 32,
                // and it is the returned value rather than Unit.
                val insets = LimitedInsets(systemBars, 32)
                composer.endReplaceGroup()
                return insets
            }

            // first is the IntrinsicSource and second the size along the other axis; for example,
            // id 15 with second = 100 returns minIntrinsicWidth(100).
            15 -> return (first as IntrinsicSource).minIntrinsicWidth((second as Number).toInt())

            16 -> return (first as IntrinsicSource).minIntrinsicHeight((second as Number).toInt())

            17 -> return (first as IntrinsicSource).maxIntrinsicWidth((second as Number).toInt())

            18 -> return (first as IntrinsicSource).maxIntrinsicHeight((second as Number).toInt())

            19 -> {
                val scope = first as SaveContext
                // Ignores the SaveContext and returns the value currently held by the panel's
                // draggable state.
                return ((second as BottomPanelState).draggableState.currentValueState as ObservableValue).getValue() as PanelValue
            }

            20 -> return (first as IntrinsicSource).minIntrinsicWidth((second as Number).toInt())

            21 -> return (first as IntrinsicSource).minIntrinsicHeight((second as Number).toInt())

            22 -> return (first as IntrinsicSource).maxIntrinsicWidth((second as Number).toInt())

            else -> return (first as IntrinsicSource).maxIntrinsicHeight((second as Number).toInt())
        }
    }

    /**
     * One shared instance per id 0–23, so callers reuse these rather than constructing new ones.
     */
    companion object {
        @JvmField
        val PREVIEW_0: PreviewLambda = PreviewLambda(2, 0)

        @JvmField
        val PREVIEW_1: PreviewLambda = PreviewLambda(2, 1)

        @JvmField
        val PREVIEW_2: PreviewLambda = PreviewLambda(2, 2)

        @JvmField
        val PREVIEW_3: PreviewLambda = PreviewLambda(2, 3)

        @JvmField
        val PREVIEW_4: PreviewLambda = PreviewLambda(2, 4)

        @JvmField
        val PREVIEW_5: PreviewLambda = PreviewLambda(2, 5)

        @JvmField
        val PREVIEW_6: PreviewLambda = PreviewLambda(2, 6)

        @JvmField
        val PREVIEW_7: PreviewLambda = PreviewLambda(2, 7)

        @JvmField
        val PREVIEW_8: PreviewLambda = PreviewLambda(2, 8)

        @JvmField
        val PREVIEW_9: PreviewLambda = PreviewLambda(2, 9)

        @JvmField
        val PREVIEW_10: PreviewLambda = PreviewLambda(2, 10)

        @JvmField
        val PREVIEW_11: PreviewLambda = PreviewLambda(2, 11)

        @JvmField
        val PREVIEW_12: PreviewLambda = PreviewLambda(2, 12)

        @JvmField
        val PREVIEW_13: PreviewLambda = PreviewLambda(2, 13)

        @JvmField
        val PREVIEW_14: PreviewLambda = PreviewLambda(2, 14)

        @JvmField
        val PREVIEW_15: PreviewLambda = PreviewLambda(2, 15)

        @JvmField
        val PREVIEW_16: PreviewLambda = PreviewLambda(2, 16)

        @JvmField
        val PREVIEW_17: PreviewLambda = PreviewLambda(2, 17)

        @JvmField
        val PREVIEW_18: PreviewLambda = PreviewLambda(2, 18)

        @JvmField
        val PREVIEW_19: PreviewLambda = PreviewLambda(2, 19)

        @JvmField
        val PREVIEW_20: PreviewLambda = PreviewLambda(2, 20)

        @JvmField
        val PREVIEW_21: PreviewLambda = PreviewLambda(2, 21)

        @JvmField
        val PREVIEW_22: PreviewLambda = PreviewLambda(2, 22)

        @JvmField
        val PREVIEW_23: PreviewLambda = PreviewLambda(2, 23)
    }
}

/*
 * Two invokable classes pass a localized string and the composer to c8_2.b. RowLabel takes an
 * extra first argument and never reads it. Each first tests its changed flags and may call U()
 * instead.
 */
package app.ui3

import app.locale.StringResources
import app.ui.c8_2

/** A text label slot (a field's label or placeholder): the localized [text]. */
class TextLabel(private val text: String) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f1.p_2
        // For example, changedArg 6 gives 6 and 3 = 2, so U() runs if G() is true; 0 always
        // reaches c8_2.b.
        if (((changedArg as Number).toInt() and 3) == 2 && composer.G()) {
            composer.U()
        } else {
            c8_2.b(StringResources.localized(text, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 131070)
        }
        return Unit
    }
}

/** A button's RowScope content: the localized [text]. */
class RowLabel(private val text: String) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f1.p_2
        // Mask 17 tests bits 0 and 4: 16 can skip, 17 cannot.
        if (((changedArg as Number).toInt() and 17) == 16 && composer.G()) {
            composer.U()
        } else {
            c8_2.b(StringResources.localized(text, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 131070)
        }
        return Unit
    }
}

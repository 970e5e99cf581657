/*
 * Emits icon buttons for a menu section in one of two modes, chosen by which constructor ran.
 * Variant 0 opens a layout node and passes each of its three lambdas, with a fixed icon, to
 * b1.f3_2.i; the first lambda goes only when showExtra is true. Variant 1 remembers one
 * ClickActions built from all three inputs and emits a single button, passing showExtra as its
 * third argument.
 */
package app.chat4

// Either a column of icon buttons or a single icon button, picked by the constructor used.
class MenuSectionContent : (f1.p_2, Int) -> Unit {
    val variant: Int
    /**
     * These are stored untyped, and invoke casts them back to the types of the constructor that
     * set variant, so the two must agree.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val showExtra: Boolean

    constructor(primary: f1.w0_2, secondary: app.settings.ActionHandler, tertiary: f1.w0_2, showExtra: Boolean) {
        variant = 1
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.showExtra = showExtra
    }

    override fun invoke(composer: f1.p_2, changed: Int) {
        when (variant) {
            0 -> {
                // When the two low bits of changed equal 2 and composer.G() is true, the body is
                // skipped through composer.U().
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    val alignment = r1.b_2.A
                    val first = primary as () -> Any?
                    val second = secondary as () -> Any?
                    val third = tertiary as () -> Any?
                    val column = j0.q_2.a(j0.i_2.c, alignment, composer, 48)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = r1.a_2.c(composer, r1.n_2.m)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    // composer.O picks l(nodeFactory) over n0(). Either way, the layout, locals,
                    // hash and modifier are then set in that order.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, column, p2.j_2.f)
                    f1.d_2.X(composer, locals, p2.j_2.e)
                    val setHash = p2.j_2.g
                    // The hash setter runs only when O is true or the stored value differs from
                    // hash.
                    if (composer.O || composer.P() != hash) {
                        a0.a_2.H(hash, composer, hash, setHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    composer.a0(915950541)
                    if (showExtra) {
                        b1.f3_2.i(first, null, false, null, null, null, MenuButtonIcons.extraIcon, composer, 805306368, 510)
                    }
                    composer.q(false)
                    b1.f3_2.i(second, null, false, null, null, null, MenuButtonIcons.primaryIcon, composer, 805306368, 510)
                    b1.f3_2.i(third, null, false, null, null, null, MenuButtonIcons.secondaryIcon, composer, 805306368, 510)
                    composer.q(true)
                }
            }
            else -> {
                val third = tertiary as f1.w0_2
                val handler = secondary as app.settings.ActionHandler
                val first = primary as f1.w0_2
                if ((changed and 3) == 2 && composer.G()) {
                    composer.U()
                } else {
                    composer.a0(2123904843)
                    // The non-short-circuit or makes all three composer checks run on every pass.
                    // Any change, or an unfilled slot, rebuilds the ClickActions.
                    val inputsChanged = composer.f(first) or composer.h(handler) or composer.f(third)
                    var click = composer.P()
                    if (inputsChanged || click == f1.l_2.a) {
                        click = app.call.ui.ClickActions(23, first, handler, third)
                        composer.k0(click)
                    }
                    val onClick = click as () -> Any?
                    composer.q(false)
                    val icon = app.settings.ButtonIcons.icon
                    // Here showExtra is passed in as an argument rather than hiding the button,
                    // and the last flag is 506 instead of 510.
                    b1.f3_2.i(onClick, null, showExtra, null, null, null, icon, composer, 805306368, 506)
                }
            }
        }
    }

    constructor(primary: () -> Any?, secondary: () -> Any?, tertiary: () -> Any?, showExtra: Boolean) {
        variant = 0
        this.showExtra = showExtra
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }
}

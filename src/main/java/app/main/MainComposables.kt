package app.main

import app.locale.StringResources
import app.ui.c8_2

/** Composable lambdas the main screen's dialogs share (ContentLambda kind 5). */
object MainComposables {
    /** The label of the login-code dialog's button, which dismisses the code. */
    @JvmField
    val buttonContent = n1.a_2(-1185386412, ButtonLabel(), false)
}

/** A TextButton's content: (RowScope, composer, $changed). */
private class ButtonLabel : ng.o {
    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as f1.p_2
        if (((changedArg as Number).toInt() and 17) == 16 && composer.G()) {
            composer.U()
        } else {
            c8_2.b(
                StringResources.localized("Закрыть", composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 131070,
            )
        }
        return Unit
    }
}

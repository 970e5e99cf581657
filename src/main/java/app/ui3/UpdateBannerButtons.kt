package app.ui3

import app.locale.StringResources
import app.ui.c8_2

/**
 * The update banner's button labels (ComposeLambdaDispatcher kind 0): "later" for the text button,
 * "update" for the filled one; singletons, as the shrunk build keeps its stateless lambdas.
 */
object UpdateBannerButtons {
    @JvmField val textButtonContent = n1.a_2(-1838201207, Label("Позже"), false)
    @JvmField val buttonContent = n1.a_2(-1838134520, Label("Обновить"), false)

    /** A button's RowScope content: the localized [text]. */
    private class Label(private val text: String) : (Any?, Any?, Any?) -> Any? {
        override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
            val composer = composerArg as f1.p_2
            if (((changedArg as Number).toInt() and 17) == 16 && composer.G()) {
                composer.U()
            } else {
                c8_2.b(StringResources.localized(text, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 0, 0, 131070)
            }
            return Unit
        }
    }
}

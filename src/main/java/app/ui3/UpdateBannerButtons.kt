package app.ui3

/**
 * The update banner's button labels (ComposeLambdaDispatcher kind 0): "later" for the text button,
 * "update" for the filled one; singletons, as the shrunk build keeps its stateless lambdas.
 */
object UpdateBannerButtons {
    @JvmField val textButtonContent = n1.a_2(-1838201207, RowLabel("Позже"), false)
    @JvmField val buttonContent = n1.a_2(-1838134520, RowLabel("Обновить"), false)
}

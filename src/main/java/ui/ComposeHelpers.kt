package ui

import androidx.compose.runtime.Composer

/** Helpers of the compiled composables that are not in the tree, written from their calls (ConversationUiLambda). */
object ComposeHelpers {
    /** A counted title: "Прочитали " and 3 give "Прочитали 3" (the caller picks the language, as its English "Read by " + count). */
    @JvmStatic
    fun withCount(count: Int, prefix: String): String = prefix + count

    /** The compiler's outlined key-hash update of a layout node: remembered, then applied to the node. */
    @JvmStatic
    fun updateKeyHash(value: Int, composer: Composer, applied: Int, block: Function2<*, Int, Unit>) {
        composer.updateRememberedValue(value)
        @Suppress("UNCHECKED_CAST")
        composer.apply(applied, block as Any?.(Int) -> Unit)
    }
}

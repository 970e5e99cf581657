package app.chat

/**
 * Selectors of [SelectorFunction] that nothing builds: 2 (kotlinx.serialization's Json builder
 * flags, `vj.f_2`), 3 (a safe cast to the coroutines class `gj.u_2`), 28 and the fallback
 * (compose singletons `a0.c1_2` and `a0.d1_2`): the shrinker's copies of library code. The app
 * builds selectors 12 to 19 (MarkdownFormatter). Moved out of SelectorFunction.kt with their text
 * unchanged; listed out of the build.
 */
private fun unlaunchedSelectorFunctionKinds(selector: Int, value: Any?): Any? = when (selector) {
        2 -> {
            val builder = value as vj.f_2
            builder.b = true
            builder.e = true
            builder.a = false
            Unit
        }
        3 -> value as? gj.u_2
        28 -> a0.c1_2.b
        else -> a0.d1_2.b
}

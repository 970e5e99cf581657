package h5

import app.locale.StringResources

/**
 * The shrinker's outlined helpers under this name: r(composer, key, text, composer, isNode) =
 * startReplaceGroup(key), the Russian literal text in the app's language (StringResources), then the
 * group's end (f1.p_2.q).
 */
object b_2 {
    /** The upload label: prefix + value + suffix. */
    @JvmStatic
    fun q(value: Int, prefix: String, suffix: String): String = prefix + value + suffix

    /** A Layout's applier check (ComposablesKt: `applier is Applier<*>`, else invalidApplier). */
    @JvmStatic
    fun C(applier: Any?): Boolean = applier is androidx.compose.runtime.Applier<*>

    @JvmStatic
    fun r(composer: f1.p_2, key: Int, text: String, textComposer: f1.p_2, isNode: Boolean): String {
        composer.a0(key)
        val translated = StringResources.localized(text, textComposer)
        composer.q(isNode)
        return translated
    }
}

package tk

/**
 * The shrinker's outlined helpers (each a fixed run of library calls):
 * g(x, y) = PathBuilder() then moveTo(x, y) (as e2.f_2), the start of a material icon path;
 * h(key, composer, isNode) = end the previous group (f1.p_2.q), startReplaceGroup(key), then rememberedValue;
 * l(composer, isNode, key, value) = end the previous group, startReplaceGroup(key), then changedInstance(value).
 */
object a_2 {
    @JvmStatic
    fun g(x: Float, y: Float): e2.f_2 = e2.f_2().also { it.j(x, y) }

    @JvmStatic
    fun h(key: Int, composer: f1.p_2, isNode: Boolean): Any? {
        composer.q(isNode)
        composer.a0(key)
        return composer.P()
    }

    @JvmStatic
    fun l(composer: f1.p_2, isNode: Boolean, key: Int, value: Any?): Boolean {
        composer.q(isNode)
        composer.a0(key)
        return composer.h(value)
    }
}

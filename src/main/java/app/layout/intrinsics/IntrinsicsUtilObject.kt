package app.layout.intrinsics

/**
 * The shrinker's outlined helper the route bodies call between two remembered values: end the current
 * replace group (a node when isNode), start the next one under key, and report whether value changed
 * (by identity, as applyConfigAndTestNode in IntrinsicsUtil.kt does).
 */
object IntrinsicsUtil {
    @JvmStatic
    fun nextGroupChanged(composer: f1.p_2, isNode: Boolean, key: Int, value: Any?): Boolean {
        composer.q(isNode)
        composer.a0(key)
        return composer.h(value)
    }
}

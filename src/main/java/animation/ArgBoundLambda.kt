package animation

import kotlin.jvm.internal.Lambda

// kind 0 tests its argument for equality with [arg]; any other kind returns [arg].
class ArgBoundLambda(@JvmField val kind: Int, @JvmField val arg: Any?) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Kind 0 always yields a Boolean; every other kind ignores its argument.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> p1 == arg
        else -> arg
    }
}

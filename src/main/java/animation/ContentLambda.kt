/*
 * Stores seven arguments and, when invoked with a composer, passes them to a8.b0_2.j. flags goes
 * through f1.d_2.b0 with its lowest bit set, and flags2 passes unchanged; the second argument is
 * ignored.
 */
package animation

import java.io.Serializable
import kotlin.Unit
import kotlin.jvm.internal.Lambda

// Forwards the captured arguments, with the caller's composer, to a single call.
class ContentLambda(
    @JvmField val content: Serializable,
    @JvmField val modifier: r1.q_2,
    @JvmField val transition: b0.b0_2,
    @JvmField val label: String,
    @JvmField val enter: n1.a_2,
    @JvmField val flags: Int,
    @JvmField val flags2: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as f1.p_2
        a8.b0_2.j(content, modifier, transition, label, enter, composer, f1.d_2.b0(flags or 1), flags2)
        return Unit
    }
}

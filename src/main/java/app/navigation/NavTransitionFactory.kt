package app.navigation

import animation.x0

/** Nav host transitions: kinds 0 and 2 fade in, every other kind fades out. */
class NavTransitionFactory(
    val durationMillis: Int,
    val kind: Int
) : ng.k_2 {
    /**
     * Every kind builds the same timing spec from durationMillis; only the choice between x0.b and
     * x0.c differs.
     */
    override fun invoke(target: Any?): Any? = when (kind) {
        0 -> x0.b(b0.e_2.r(durationMillis, 0, null, 6), 2)
        1 -> x0.c(b0.e_2.r(durationMillis, 0, null, 6), 2)
        2 -> x0.b(b0.e_2.r(durationMillis, 0, null, 6), 2)
        else -> x0.c(b0.e_2.r(durationMillis, 0, null, 6), 2)
    }
}

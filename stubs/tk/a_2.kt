package tk

/** The shrinker's outlined start of a material icon path: g(x, y) = PathBuilder() then moveTo(x, y) (as e2.f_2). */
object a_2 {
    @JvmStatic
    fun g(x: Float, y: Float): e2.f_2 = e2.f_2().also { it.j(x, y) }
}

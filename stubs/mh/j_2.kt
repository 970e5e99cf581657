package mh

/** The shrinker's outlined string concatenation under this name: x(a, f, b) = a + f + b. */
object j_2 {
    @JvmStatic
    fun x(prefix: String, value: Float, suffix: String): String = prefix + value + suffix
}

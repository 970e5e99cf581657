/*
 * Holds a slide offset function and an animation spec as a value type: two instances are equal,
 * and hash alike, when both fields match, with the hash computed as offset * 31 + spec.
 */
package animation

// Values of a Slide transition.
class SlideSpec(
    @JvmField val slideOffset: Function1<Any?, Any?>,
    @JvmField val animationSpec: b0.f1_2,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is SlideSpec) if (slideOffset == other.slideOffset && animationSpec == other.animationSpec) return true
        return false
    }
    override fun hashCode(): Int = slideOffset.hashCode() * 31 + animationSpec.hashCode()
    override fun toString(): String = "Slide(slideOffset=" + slideOffset + ", animationSpec=" + animationSpec + ")"
}

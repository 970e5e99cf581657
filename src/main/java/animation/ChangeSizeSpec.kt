/*
 * Holds the alignment, size function and animation spec of a size-change transition as a value
 * type, compared and hashed by those three fields, with clip fixed at true in hash and text.
 */
package animation

// Values of a ChangeSize transition; the clip flag is always true.
class ChangeSizeSpec(
    @JvmField val alignment: r1.d_2,
    @JvmField val size: Function1<Any?, Any?>,
    @JvmField val animationSpec: b0.f1_2,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is ChangeSizeSpec) if (alignment == other.alignment && size == other.size && animationSpec == other.animationSpec) return true
        return false
    }
    override fun hashCode(): Int = ((alignment.hashCode() * 31 + size.hashCode()) * 31 + animationSpec.hashCode()) * 31 + true.hashCode()
    override fun toString(): String = "ChangeSize(alignment=" + alignment + ", size=" + size + ", animationSpec=" + animationSpec + ", clip=true)"
}

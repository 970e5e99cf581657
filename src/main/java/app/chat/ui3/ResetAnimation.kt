/*
 * Passes fromValue, 0f and e_2.r(160) to e_2.e, with a callback that forwards each value to
 * onDrag, dragOffset and alpha.
 */
package app.chat.ui3

import b0.e_2

class ResetAnimation(private val fromValue: Float, private val onDrag: (Float) -> Unit, private val dragOffset: f1.z0, private val alpha: f1.z0) {
    suspend operator fun invoke() {
        e_2.e(
            fromValue,
            0f,
            e_2.r(160),
            { value, _ ->
                onDrag(value)
                dragOffset.l(value)
                // A value of 300 gives alpha 0.5; 600 or more gives 0.
                alpha.l((1f - value / 600f).coerceIn(0f, 1f))
            },
        )
    }
}

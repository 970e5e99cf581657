package b0

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animate
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/**
 * Adapter for androidx.compose.animation.core's AnimationSpecKt and SuspendAnimationKt (animation-core 1.7.6):
 * r = tween(durationMillis, delayMillis, easing) with its $default mask (bit 1 delay, bit 2 easing; synthetic,
 * so through a MethodHandle), or with the duration alone; e = the suspend animate(initialValue, targetValue,
 * animationSpec, block) (the shrunk build dropped initialVelocity, always its default 0).
 */
object e_2 {
    private val TWEEN = MethodHandles.publicLookup().findStatic(Class.forName("androidx.compose.animation.core.AnimationSpecKt"), "tween\$default",
        MethodType.methodType(TweenSpec::class.java, Int::class.java, Int::class.java, Easing::class.java,
            Int::class.java, Any::class.java))

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> r(durationMillis: Int, delayMillis: Int, easing: Easing?, defaults: Int): TweenSpec<T> =
        TWEEN.invokeWithArguments(durationMillis, delayMillis, easing, defaults, null) as TweenSpec<T>

    /** tween(durationMillis), the other arguments at their defaults */
    @JvmStatic
    fun <T> r(durationMillis: Int): TweenSpec<T> = r(durationMillis, 0, null, 6)

    @JvmStatic
    suspend fun e(initialValue: Float, targetValue: Float, animationSpec: AnimationSpec<Float>,
        block: (Float, Float) -> Unit) = animate(initialValue, targetValue, 0f, animationSpec, block)
}

/*
 * Computes a value from the state on each call, chosen by variant: a positivity test, a list
 * filter or a rewrap of a packed field.
 */
package chat.media

import androidx.compose.runtime.State

/** Derives a value from [state]; which one depends on [variant]. */
class DerivedStateLambda(val state: State<*>, val variant: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (variant) {
        // 0.5 gives true; 0 and negatives give false.
        0 -> (state.value as Number).toFloat() > 0.0f
        1 -> (state.value as Number).toFloat() > 0.0f
        // Keeps entries whose n.m equals "composable", in list order.
        2 -> (state.value as List<*>).filter { entry ->
            (entry as j7.k_2).n.m == "composable"
        }
        3 -> {
            val packed = (state.value as x1.c_2).a
            x1.c_2(packed)
        }
        else -> {
            val spec: b0.o = v0.v_2.a
            val packed = (state.value as x1.c_2).a
            x1.c_2(packed)
        }
    }
}

/*
 * Pairs a state with a coroutine scope as a callback, and the constructor's argument order picks
 * the variant: (state, scope) gives 0, (scope, state) gives 1.
 */
package chat.media

import app.ui.m8_2
import kotlinx.coroutines.launch
import lj.c_2

/** Launches a coroutine for [state] on [scope]; variant 1 also reports the event as handled. */
class LaunchAction private constructor(val variant: Int, val state: m8_2, val scope: c_2) : Function0<Any?> {
    constructor(state: m8_2, scope: c_2) : this(0, state, scope)

    constructor(scope: c_2, state: m8_2) : this(1, state, scope)

    override fun invoke(): Any? = when (variant) {
        0 -> {
            // Launches only when state.a() is true, and returns Unit either way.
            if (state.a()) {
                val act = MediaCoroutine(0, state)
                scope.launch { act(this) }
            }
            Unit
        }
        else -> {
            val act = StateCoroutine(0, state)
            scope.launch { act(this) }
            // Always launches, then returns true.
            true
        }
    }
}

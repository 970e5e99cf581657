/*
 * Runs one of two suspended tasks chosen by kind, casting the untyped state to the type that task
 * needs: either a single repository poll or a per-second resend countdown.
 */
package app.chat4

import app.settings.actions.ProfileEditViewModel
import kotlinx.coroutines.delay

internal class PollingJob(
    private val kind: Int,
    private val base: Int,
    private val step: Int,
    private val state: Any,
) {
    suspend fun run() {
        when (kind) {
            0 -> {
                val repository = state as ChatRepository
                repository.pollOnce(base + step)
            }

            else -> {
                val viewModel = state as ProfileEditViewModel
                // Counts down once per second, publishing each remaining value.
                for (value in step downTo 0) {
                    while (true) {
                        val current = viewModel.stateFlow.value
                        val next = current.copy(resendIn = value)
                        // The retry loop keeps a concurrent state update from being lost; a step
                        // of 3 publishes 3, 2, 1, 0 over three seconds, and a negative step
                        // publishes nothing.
                        if (viewModel.stateFlow.compareAndSet(current, next)) break
                    }
                    if (value == 0) break
                    delay(1_000)
                }
            }
        }
    }
}

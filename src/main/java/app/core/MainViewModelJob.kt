package app.core

import app.error.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Jobs MainViewModel launches for the root screen; kind 6 (the only one launched, from the lock
 * screen through ViewModelAction mode 0) logs out of this device, which also wipes the app lock
 * and the local data.
 */
class MainViewModelJob(
    private val viewModel: MainViewModel,
    private val completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // As for SessionsRevokedEvent, a failed server logout is not reported; local data is
        // cleared either way.
        ErrorMapper.safeCall { viewModel.authRepository.logout(false) }
        // The session's end, as the interceptor reports it: the root wipes the lock and goes to login.
        viewModel.authEvents.events.emit(app.auth.AuthStatus.Unauthorized)
    }
}

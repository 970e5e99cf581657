package app.auth

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Session-ending events from the HTTP layer. AuthInterceptor emits; MainViewModel collects and
 * wipes the local session data.
 */
class AuthEvents {
    /**
     * The interceptor runs on OkHttp's threads and calls tryEmit, which never blocks; the buffer
     * takes a burst of failing calls. No replay: a later collector (a recreated activity, after a
     * new login) must not see an old session's end.
     */
    val events = MutableSharedFlow<AuthStatus>(extraBufferCapacity = 8)

    val flow: SharedFlow<AuthStatus> = events.asSharedFlow()
}

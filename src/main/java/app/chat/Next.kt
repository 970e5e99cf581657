/*
 * Declares an auth state that carries the server's authentication response.
 */
package app.chat

import com.mirafen.data.remote.dto.AuthResponse

internal data class NextState(val response: AuthResponse) : AuthState()

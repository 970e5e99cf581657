/*
 * An AuthState variant carrying a UserDto, compared by value as a data class.
 */
package app.chat

import com.mirafen.data.remote.dto.UserDto

data class LoggedIn(val user: UserDto) : AuthState()

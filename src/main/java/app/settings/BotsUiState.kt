/*
 * An immutable snapshot of the bots screen that BotsViewModel keeps in a StateFlow and replaces
 * through copy on each change.
 */
package app.settings

import com.mirafen.data.remote.dto.BotDto

data class BotsUiState(
    val loading: Boolean,
    val bots: List<BotDto>,
    val name: String,
    val username: String,
    val usernameOk: Boolean?,
    val usernameHint: String?,
    val creating: Boolean,
    val token: String?,
    val tokenFor: String?,
    val confirmToken: BotDto?,
    val confirmDelete: BotDto?
)

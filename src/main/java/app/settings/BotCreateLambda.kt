/*
 * Launched by BotsViewModel's delete and regenerate after they clear the confirmation field, it
 * calls the bot API through ErrorMapper.safeCall and then does one of two things: on success it
 * folds the outcome into the view model's _botsState with update, and on failure it shows the
 * error message through toastStore.
 */
package app.settings

import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import com.mirafen.data.remote.dto.BotDto
import com.mirafen.data.remote.dto.BotTokenResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

// Variant 0 deletes the bot, any other variant issues a new token for it.
internal class BotCreateLambda(
    private val viewModel: BotsViewModel,
    private val bot: BotDto,
    private val variant: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (variant) {
            0 -> {
                // On failure the bot list and any shown token stay as they were, and only the
                // toast appears.
                val result = ErrorMapper.safeCall { viewModel.api.deleteBot(bot.id) }
                when (result) {
                    is ApiSuccess -> viewModel._botsState.update { state ->
                        state.copy(
                            bots = state.bots.filter { it.id != bot.id },
                            // A token shown for the deleted bot is dropped.
                            token = if (state.tokenFor == bot.name) null else state.token
                        )
                    }
                    is ApiError -> viewModel.toastStore.showError(result.message)
                }
            }
            else -> {
                val result = ErrorMapper.safeCall { viewModel.api.createBotToken(bot.id) }
                when (result) {
                    is ApiSuccess -> viewModel._botsState.update {
                        // The token is read from the success data as BotTokenResponse. tokenFor
                        // keeps the bot's name, and a later delete of a bot with that name
                        // compares against it to drop the token.
                        it.copy(token = (result.data as BotTokenResponse).token, tokenFor = bot.name)
                    }
                    is ApiError -> viewModel.toastStore.showError(result.message)
                }
            }
        }
    }
}

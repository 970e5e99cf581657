/*
 * Bundles several suspend actions into one callable object and picks the work by kind. Kind 3
 * polls an ExoPlayer to drive progress and remaining-time states, kind 6 joins a chat through the
 * API and reports the outcome, and every other kind hands an emoji upload to its view model. The
 * secondary constructor fills scope, which kind 3 and the fallback branch read, while kind 6 reads
 * only first and second. Fields are untyped and cast per branch, so callers must pass the types
 * each kind expects.
 */
package app.chat

import android.net.Uri
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.media3.exoplayer.ExoPlayer
import app.chat5.ConversationListViewModel as ChannelViewModel
import com.mirafen.data.remote.dto.ConversationCreatedResponse
import app.emoji.EmailChangeViewModel as EmojiPackViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import app.locale.StringResources as Strings
import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper.safeCall as apiCall

class ConversationActionCoroutine(
    first: Any?,
    @JvmField val id: Long,
    @JvmField val second: Any?,
    @JvmField val kind: Int
) : suspend (Any?) -> Unit {
    @JvmField
    var scope: Any? = null

    @JvmField
    val first: Any? = first

    constructor(
        scope: Any?,
        id: Long,
        first: Any?,
        second: Any?,
        kind: Int
    ) : this(first, id, second, kind) {
        this.scope = scope
    }

    override suspend fun invoke(receiver: Any?) {
        when (this.kind) {
            // Kinds 0, 5 and 7 were written for view models of another version (drafts, reactions,
            // conversation-info members) that nothing here builds; kinds 1, 2 and 4 were Compose's
            // own click and scroll coroutines, merged into this class by the shrinker.

            3 -> {
                val player = this.scope as ExoPlayer
                val onProgress = this.first as MutableFloatState
                val remaining = this.second as MutableLongState
                // Runs until the coroutine is cancelled; delay is the only suspension point, so
                // cancellation ends the loop there.
                while (true) {
                    val maxValue: Long? = player.duration.takeIf { it > 0L }
                    // When the player reports no positive duration, id serves as the length. For
                    // example, a duration of 0 with id 30000 gives 30000 ms.
                    val totalDurationMs = maxValue ?: this.id
                    val posMs = player.currentPosition
                    // With no known length, both states keep their previous values.
                    if (totalDurationMs > 0L) {
                        // Example: position 12000 of 30000 gives 0.4, and a position past the end
                        // is clamped to 1.
                        val progress = (posMs.toFloat() / totalDurationMs).coerceIn(0.0f, 1.0f)
                        onProgress.floatValue = progress
                        val newRemaining = totalDurationMs - posMs
                        // Clamped at zero so a position past the end never shows negative time.
                        remaining.longValue = if (newRemaining >= 0) newRemaining else 0L
                    }
                    // Polls roughly twenty times a second.
                    delay(50L)
                }
            }

            6 -> {
                val viewModel = this.first as ChannelViewModel
                @Suppress("UNCHECKED_CAST")
                val fn = this.second as (Long) -> Unit
                val result = apiCall { viewModel.repo.api.joinChat(this.id) }
                // Only ApiSuccess and ApiError are handled; any other result does nothing.
                when (result) {
                    is ApiSuccess -> {
                        // The list is reloaded and the preview cleared before fn runs with the
                        // joined conversation's id.
                        viewModel.loadConversations()
                        viewModel.uiState.update { it.copy(channelPreview = null) }
                        // The !! throws if the response has no conversation, after the reload and
                        // preview reset have already happened.
                        val conversationId = (result.data as ConversationCreatedResponse).conversation!!.id
                        fn(conversationId)
                    }

                    is ApiError -> {
                        val errors = viewModel.toastStore
                        // Uses the server's message when present, otherwise a fallback text
                        // translated for the current language.
                        val msg = result.message ?: Strings.translate(
                            Strings.currentLanguage(),
                            "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u0434\u043f\u0438\u0441\u0430\u0442\u044c\u0441\u044f"
                        )
                        errors.showError(msg)
                    }
                }
            }

            else -> {
                val viewModel = this.scope as EmojiPackViewModel
                // The view model's upload trims the name, sends it and reports the outcome.
                val name = this.first as String
                val uri = this.second as Uri
                viewModel.uploadEmoji(this.id, name, uri)
            }
        }
    }
}

package app.chat4

import app.error.ApiSuccess
import app.error.ErrorMapper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The repository work the thread's references launch (FunctionReferenceAdapter). Kind 25, the
 * emoji picker opening: the emoji sets and the recent cards are fetched again, and the catalog
 * store hands them to the picker. The continuation is the compiled lambda's own and stays unused.
 */
class ChatRepoSuspendLambda(
    private val viewModel: ConversationViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            25 -> {
                val sets = ErrorMapper.safeCall { viewModel.api.getEmojiSets() }
                val recent = ErrorMapper.safeCall { viewModel.api.getRecentEmojis() }
                if (sets is ApiSuccess && recent is ApiSuccess) viewModel.emojiCatalogStore.saveCatalog(sets.data, recent.data)
            }
        }
    }
}

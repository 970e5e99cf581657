/*
 * Extension functions that turn caller data into request bodies and pass them to the held api,
 * returning the raw response; the user load also syncs the fetched user before returning it.
 */
package app.chat

import app.chat5.ConversationListViewModel
import app.settings.BotsUiState
import app.settings.BotsViewModel
import app.settings.UsernameUtils
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.CreateBotRequest
import com.mirafen.data.remote.dto.PutArchivedBody
import com.mirafen.data.remote.dto.PrivacyRuleDto
import com.mirafen.data.remote.dto.PutPrivacyBody
import com.mirafen.data.remote.dto.UserDto
import kotlin.jvm.functions.Function3

suspend fun ApiHolder.archiveAll(list: List<Long>): Any? {
    val api = this.api
    // Duplicates are dropped before the cap, so the 500 limit counts distinct ids: 600 ids with
    // 200 repeats become 400, all sent.
    val body = PutArchivedBody(list.distinct().take(500))
    return api.updateArchived(body)
}

suspend fun ApiHolder.updatePrivacy(map: Map<String, List<PrivacyRuleDto>>): Any? {
    val api = this.api
    val body = PutPrivacyBody(map)
    return api.updatePrivacy(body)
}

suspend fun AccountRepository.loadAndSyncUser(): UserDto {
    val dto = this.api.getUser()
    // The user is synced before it is returned, so callers get a result that already matches the
    // synced state.
    this.syncUser(dto)
    return dto
}

suspend fun MessageUploader.fetchEmojiSet(name: String): Any? {
    val api = this.api
    return api.getEmojiSet(name)
}

suspend fun ConversationListViewModel.prefetchPage(conversation: ConversationDto): Any? {
    val id = conversation.id
    return loadPreview(id)
}

suspend fun BotsViewModel.createBot(state: BotsUiState): Any? {
    val api = this.api
    // The request takes the trimmed name first and the normalized username second.
    val trimmed = state.name.trim()
    val causeFormat = trimmed.toString()
    val pattern = UsernameUtils.USERNAME_PATTERN
    val username = state.username
    val normalized = UsernameUtils.normalizeUsername(username)
    val request = CreateBotRequest(causeFormat, normalized)
    return api.createBot(request)
}

suspend fun BotsViewModel.checkUsername(username: String): Any? {
    val api = this.api
    // The availability check is always sent with the type "bot".
    val type = "bot"
    return api.usernameAvailable(username, type)
}

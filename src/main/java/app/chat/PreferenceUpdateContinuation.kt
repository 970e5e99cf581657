/*
 * Builds preference bodies for folders, pinned chats and quick reactions and sends each through
 * the held api, returning the raw response.
 */
package app.chat

import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.PutFoldersBody
import com.mirafen.data.remote.dto.PutPinnedBody
import com.mirafen.data.remote.dto.PutQuickReactionsBody

suspend fun ApiHolder.updateFolders(arrayList: ArrayList<ChatFolderDto>): Any? {
    val api = this.api
    val putFoldersBody = PutFoldersBody(arrayList)
    return api.updateFolders(putFoldersBody)
}

suspend fun ApiHolder.updatePinned(arrayList: ArrayList<Long>): Any? {
    val api = this.api
    val unique = arrayList.distinct()
    // Ids are deduplicated before the cap of 10, so [5, 5, 6] sends [5, 6].
    val putPinnedBody = PutPinnedBody(unique.take(10))
    return api.updatePinned(putPinnedBody)
}

suspend fun ApiHolder.updateQuickReactions(arrayList: ArrayList<Long>): Any? {
    val api = this.api
    val unique = arrayList.distinct()
    // The same dedupe-then-cap order applies here, with a limit of 8 ids.
    val putQuickReactionsBody = PutQuickReactionsBody(unique.take(8))
    return api.updateQuickReactions(putQuickReactionsBody)
}

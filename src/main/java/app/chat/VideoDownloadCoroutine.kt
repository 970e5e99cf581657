/*
 * Deletes an invite by id through holder.api. Separately, it fetches video download details,
 * records them in holder.store, then returns them.
 */
package app.chat

import com.mirafen.data.remote.dto.VideoDownloadDto

suspend fun deleteInviteCoroutine(holder: UpdateRepository, llId: Long) {
    holder.api.deleteInvite(llId)
}

suspend fun videoDownloadCoroutine(holder: AuthRepository, llId: Long): VideoDownloadDto {
    val response = holder.api.getVideoDownload(llId)
    holder.store.recordDownload(response)
    return response
}

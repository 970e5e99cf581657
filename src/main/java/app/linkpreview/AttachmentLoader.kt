/*
 * A suspend function object that, for the given scope, picks one of two calls by variant: 0 passes
 * a ChatContentLambda over repository, attachment and ref with 4, and any other value passes a
 * ChatActionLambda with 1.
 */
package app.linkpreview

import app.call.ui.ChatActionLambda
import app.call.ui.ChatContentLambda
import app.chat.ui3.AudioPlayerController
import com.mirafen.data.remote.dto.AttachmentDto

class AttachmentInputHandler(
    private val repository: AudioPlayerController,
    private val attachment: AttachmentDto,
    private val ref: kotlin.jvm.internal.z_2,
    private val variant: Int,
) : suspend (j2.c0_2) -> Unit {
    override suspend operator fun invoke(
        scope: j2.c0_2,
    ) {
        when (variant) {
            0 -> g0.z1_2.d(scope, null, ChatContentLambda(repository, attachment, ref, 4))
            else -> g0.c0_2.d(scope, null, null, ChatActionLambda(repository, attachment, ref, 1))
        }
    }
}

package app.attachment2

import android.net.Uri
import kotlinx.serialization.Serializable

/**
 * An OutgoingAttachment as the outbox row keeps it (JSON in attachmentsJson), so a send that
 * outlives the process is retried with the same files and flags.
 */
@Serializable
data class OutgoingAttachmentPayload(
    val uri: String,
    val name: String,
    val mimeType: String,
    val isImage: Boolean = false,
    val isVideo: Boolean = false,
    val isAudio: Boolean = false,
    val isVoice: Boolean = false,
    val durationSec: Int? = null,
    val waveform: List<Float>? = null,
    val asFile: Boolean = false,
    val isRound: Boolean = false,
) {
    /** The attachment back for sending; the size is read anew from the file. */
    fun toMetadata(): OutgoingAttachment = OutgoingAttachment(
        uri = Uri.parse(uri),
        name = name,
        mimeType = mimeType,
        isImage = isImage,
        isVideo = isVideo,
        isAudio = isAudio,
        isVoice = isVoice,
        durationSec = durationSec,
        waveform = waveform,
        asFile = asFile,
        isRound = isRound,
    )
}

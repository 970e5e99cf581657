package app.attachment2

import android.net.Uri

/**
 * A file picked or recorded for sending: where its bytes are, what it is, and how the server
 * should show it. The outbox keeps it as OutgoingAttachmentPayload until the message is sent.
 */
data class OutgoingAttachment(
    val uri: Uri,
    val name: String,
    val mimeType: String,
    val isImage: Boolean = false,
    val isVideo: Boolean = false,
    val isAudio: Boolean = false,
    val isVoice: Boolean = false,
    /** Byte count, -1 when unknown. */
    val size: Long = -1L,
    val durationSec: Int? = null,
    /** Voice level samples, sent once per message with the first voice attachment. */
    val waveform: List<Float>? = null,
    /** Sent as a plain file ("as_file"), not compressed or shown as media. */
    val asFile: Boolean = false,
    /** A round video note ("is_round"). */
    val isRound: Boolean = false,
) {
    fun isSentAsDocument(): Boolean = asFile
}

package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.attachment2.ExifRotator
import app.attachment2.OutgoingAttachment
import app.attachment2.UploadBody
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Builds one multipart body from the text, flags and attachments, then returns whatever
 * holder.api.sendMultipartMessage returns.
 */
suspend fun messageSendCoroutine(attachments: List<OutgoingAttachment>, sending: ((Float) -> Unit)?, holder: MessageUploader, chatId: Long, text: String, clientMsgId: String?, replyTo: Long?, emojiId: Long?, forwardId: Long?, anonymous: Boolean, silent: Boolean, mentions: ArrayList<Long>, targetId: String?): Any? {
    val prepared = attachments.map { att ->
        if ((! att.asFile || ! att.isImage) || att.isVoice) {
            if (att.isSentAsDocument()) {
                holder.videoUploadGuard.checkSize(att)
                att
            } else {
                val compressed = if (att.isImage && !dj.k_2.y0(att.mimeType.lowercase(Locale.ROOT), "gif", false)) {
                    compressImage(att, holder.imageCompressor)
                } else {
                    null
                }
                // A null from compressImage means the original attachment is kept.
                val result = compressed ?: att
                holder.videoUploadGuard.checkSize(result)
                result
            }
        } else {
            att
        }
    }
    // Negative sizes count as 0, and total is at least 1, so all-zero sizes give a total of 1,
    // never 0.
    val sizes = prepared.map { holder.attachmentResolver.getSize(it.uri).coerceAtLeast(0) }
    val total = sizes.sumOf { it }.coerceAtLeast(1)
    val parts = a8.b0_2.I()
    if (text.length > 0) {
        parts.add(w6.c_2.c("content", text))
    }
    if (clientMsgId != null && !dj.k_2.I0(clientMsgId)) {
        parts.add(w6.c_2.c("client_id", clientMsgId))
    }
    if (replyTo != null) {
        parts.add(w6.c_2.c("reply_to_message_id", replyTo.toString()))
    }
    if (emojiId != null) {
        parts.add(w6.c_2.c("emoji_id", emojiId.toString()))
    }
    if (forwardId != null) {
        parts.add(w6.c_2.c("forward_from_message_id", forwardId.toString()))
    }
    if (anonymous) {
        parts.add(w6.c_2.c("hide_sender", "1"))
    }
    if (silent) {
        parts.add(w6.c_2.c("silent", "1"))
    }
    // Forwarded messages carry no mentions fields.
    if (forwardId == null) {
        for ((index, value) in ag.r_2.o1(ag.r_2.J0(mentions), 50).withIndex()) {
            parts.add(w6.c_2.c("mentions[${index}]", value.toString()))
        }
    }
    if (targetId != null && !dj.k_2.I0(targetId)) {
        parts.add(w6.c_2.c("group_id", dj.k_2.e1(64, targetId)))
    }
    // Holds the bytes before the current attachment, so sizes 100 and 300 start at 0 and 100 of a
    // 400 total.
    var uploaded = 0L
    prepared.forEachIndexed { i, attachment ->
        val body = holder.attachmentResolver.openBody(attachment.uri, attachment.mimeType, sizes[i])
        val reportedBody = if (sending != null) {
            UploadBody(body, 0, ProgressReporter(uploaded, total, sending))
        } else {
            body
        }
        parts.add(w6.c_2.d("attachments[]", attachment.name, reportedBody))
        // The flag index matches the attachment's position in attachments[], and the document flag
        // wins over the round flag.
        if (attachment.isSentAsDocument()) {
            parts.add(w6.c_2.c("as_file[${i}]", "1"))
        } else if (attachment.isRound && attachment.isVideo) {
            parts.add(w6.c_2.c("is_round[${i}]", "1"))
        }
        uploaded += sizes[i]
    }
    // Reads the original list, and only the first voice attachment supplies the waveform.
    val firstVoice = attachments.firstOrNull { it.isVoice }
    if (firstVoice != null) {
        parts.add(w6.c_2.c("is_voice", "1"))
        parts.add(w6.c_2.c("waveform_data", ag.r_2.W0(firstVoice.waveform ?: emptyList(), null, "[", "]", SelectorFunction(0), 25)))
    }
    val body = a8.b0_2.x(parts)
    // With no attachments there is no upload progress, so completion is reported before the
    // request.
    if (attachments.isEmpty()) {
        sending?.invoke(1.0f)
    }
    return holder.api.sendMultipartMessage(chatId, body)
}

/**
 * Returns null to keep the original when it can't be read, is 400,000 bytes or less, can't be
 * decoded, doesn't shrink, or anything throws.
 */
private fun compressImage(attachment: OutgoingAttachment, rotator: ExifRotator): OutgoingAttachment? {
    return try {
        val context = rotator.context
        val originalBytes = context.contentResolver.openInputStream(attachment.uri)?.use { tg.j0_2.V(it) } ?: return null
        if (originalBytes.size <= 400_000) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(originalBytes, 0, originalBytes.size, bounds)
        var width = bounds.outWidth
        var height = bounds.outHeight
        if (width <= 0 || height <= 0) return null
        var sample = 1
        // Halves while another halving stays at or above 1920, so 8000x6000 stops at 2000x1500
        // with sample 4.
        while (width / 2 >= 1920 || height / 2 >= 1920) {
            width /= 2
            height /= 2
            sample *= 2
        }
        val opts = BitmapFactory.Options().apply { inSampleSize = sample.coerceAtLeast(1) }
        val decoded = BitmapFactory.decodeByteArray(originalBytes, 0, originalBytes.size, opts) ?: return null
        val oriented = rotator.applyExifOrientation(attachment.uri, originalBytes, decoded)
        // Orientation comes first so maxDim uses the final sides, and 2000x1500 scales to
        // 1920x1440.
        val maxDim = oriented.width.coerceAtLeast(oriented.height)
        val scaled = if (maxDim > 1920) {
            val ratio = 1920.0f / maxDim
            val targetW = (oriented.width * ratio).toInt().coerceAtLeast(1)
            val targetH = (oriented.height * ratio).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(oriented, targetW, targetH, true).also {
                // createScaledBitmap can return the same bitmap, which must not be recycled here.
                if (it !== oriented) oriented.recycle()
            }
        } else {
            oriented
        }
        val outDir = File(context.cacheDir, "upload-images").apply { mkdirs() }
        val outFile = File(outDir, "img-${System.currentTimeMillis()}-${attachment.name.hashCode()}.jpg")
        FileOutputStream(outFile).use { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        scaled.recycle()
        // An empty or not-smaller output is deleted.
        if (outFile.length() <= 0 || outFile.length() >= originalBytes.size) {
            outFile.delete()
            return null
        }
        val baseName = dj.k_2.d1('.', attachment.name, attachment.name)
        attachment.copy(
            uri = Uri.fromFile(outFile),
            name = "$baseName.jpg",
            isImage = false,
        )
    } catch (e: Throwable) {
        null
    }
}

/*
 * Prepares outgoing attachments, re-encoding large non-GIF images as JPEG, then builds a multipart
 * form of message fields and attachment parts and sends it. messageSendCoroutine first settles the
 * final attachment list, then measures each attachment through attachmentResolver. Those sizes are
 * used to open each body and to drive progress. compressImage returns null whenever the original
 * should be kept, and the caller then falls back to the unchanged attachment.
 */
package app.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.attachment2.ExifRotator
import app.attachment2.OutgoingAttachment
import app.attachment2.UploadBody
import okhttp3.MultipartBody
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Builds one multipart body from the text, flags and attachments, then returns whatever
 * holder.api.sendMessageMultipart returns.
 */
suspend fun messageSendCoroutine(attachments: List<OutgoingAttachment>, sending: ((Float) -> Unit)?, holder: MessageUploader, chatId: Long, text: String, clientMsgId: String?, replyTo: Long?, emojiId: Long?, forwardId: Long?, anonymous: Boolean, silent: Boolean, mentions: ArrayList<Long>, targetId: String?): Any? {
    // Images flagged asFile that are not voice skip this step. Everything else is either
    // size-checked as a document or, if it is an image other than a GIF, offered to compressImage
    // first, keeping the original when that returns null.
    val prepared = attachments.map { att ->
        if ((! att.asFile || ! att.isImage) || att.isVoice) {
            if (att.isSentAsDocument()) {
                holder.videoUploadGuard.checkSize(att)
                att
            } else {
                val compressed = if (att.isImage && !att.mimeType.lowercase(Locale.ROOT).contains("gif", false)) {
                    compressImage(att, holder.imageCompressor)
                } else {
                    null
                }
                val result = compressed ?: att
                holder.videoUploadGuard.checkSize(result)
                result
            }
        } else {
            att
        }
    }
    // Negative sizes from the resolver count as zero. The total is at least 1, so the progress
    // reporters never get a zero total; for example, sizes 300 and 700 give a total of 1000.
    val sizes = prepared.map { holder.attachmentResolver.getSize(it.uri).coerceAtLeast(0) }
    val total = sizes.sumOf { it }.coerceAtLeast(1)
    val parts = ArrayList<MultipartBody.Part>()
    if (text.length > 0) {
        parts.add(MultipartBody.Part.createFormData("content", text))
    }
    if (clientMsgId != null && !clientMsgId.isBlank()) {
        parts.add(MultipartBody.Part.createFormData("client_id", clientMsgId))
    }
    if (replyTo != null) {
        parts.add(MultipartBody.Part.createFormData("reply_to_message_id", replyTo.toString()))
    }
    if (emojiId != null) {
        parts.add(MultipartBody.Part.createFormData("emoji_id", emojiId.toString()))
    }
    if (forwardId != null) {
        parts.add(MultipartBody.Part.createFormData("forward_from_message_id", forwardId.toString()))
    }
    if (anonymous) {
        parts.add(MultipartBody.Part.createFormData("hide_sender", "1"))
    }
    if (silent) {
        parts.add(MultipartBody.Part.createFormData("silent", "1"))
    }
    // Mentions are sent only for messages that are not forwarded. Duplicates are dropped in
    // first-seen order, and at most 50 remain, indexed from mentions[0] upward.
    if (forwardId == null) {
        for ((index, value) in mentions.distinct().take(50).withIndex()) {
            parts.add(MultipartBody.Part.createFormData("mentions[${index}]", value.toString()))
        }
    }
    // Blank ids are skipped, and longer ones are cut to their first 64 characters.
    if (targetId != null && !targetId.isBlank()) {
        parts.add(MultipartBody.Part.createFormData("group_id", targetId.take(64)))
    }
    var uploaded = 0L
    prepared.forEachIndexed { i, attachment ->
        val body = holder.attachmentResolver.openBody(attachment.uri, attachment.mimeType, sizes[i])
        // Each reporter gets the byte count of all earlier attachments as its starting offset, so
        // with sizes 300 and 700 the second one starts at 300 of 1000.
        val reportedBody = if (sending != null) {
            UploadBody(body, 0, ProgressReporter(uploaded, total, sending))
        } else {
            body
        }
        parts.add(MultipartBody.Part.createFormData("attachments[]", attachment.name, reportedBody))
        // The flag index i matches this attachment's position among the attachments[] parts; a
        // document never also gets is_round.
        if (attachment.isSentAsDocument()) {
            parts.add(MultipartBody.Part.createFormData("as_file[${i}]", "1"))
        } else if (attachment.isRound && attachment.isVideo) {
            parts.add(MultipartBody.Part.createFormData("is_round[${i}]", "1"))
        }
        uploaded += sizes[i]
    }
    // Reads the original list, and only the first voice attachment supplies the waveform; each
    // level is cut to three decimals (SelectorFunction case 0).
    val firstVoice = attachments.firstOrNull { it.isVoice }
    if (firstVoice != null) {
        parts.add(MultipartBody.Part.createFormData("is_voice", "1"))
        parts.add(MultipartBody.Part.createFormData("waveform_data", (firstVoice.waveform ?: emptyList()).joinToString(prefix = "[", postfix = "]") { ((it * 1000).toInt() / 1000.0).toString() }))
    }
    val body = parts.toList()
    // With no attachments, no reporter ever runs, so completion is reported here before the
    // request.
    if (attachments.isEmpty()) {
        sending?.invoke(1.0f)
    }
    return holder.api.sendMessageMultipart(chatId, body)
}

/**
 * Returns a JPEG copy in the cache whose longest side is at most 1920, or null to keep the
 * original. It returns null when the file is small, unreadable or undecodable, when re-encoding
 * does not shrink it, or when any error is thrown.
 */
private fun compressImage(attachment: OutgoingAttachment, rotator: ExifRotator): OutgoingAttachment? {
    return try {
        val context = rotator.context
        val originalBytes = context.contentResolver.openInputStream(attachment.uri)?.use { it.readBytes() } ?: return null
        if (originalBytes.size <= 400_000) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(originalBytes, 0, originalBytes.size, bounds)
        var width = bounds.outWidth
        var height = bounds.outHeight
        if (width <= 0 || height <= 0) return null
        var sample = 1
        // Finds a power-of-two sample size so decoding stays near the limit: 5000x3000 halves once
        // to 2500x1500 (sample 2) and stops, since 1250 is already under 1920.
        while (width / 2 >= 1920 || height / 2 >= 1920) {
            width /= 2
            height /= 2
            sample *= 2
        }
        val opts = BitmapFactory.Options().apply { inSampleSize = sample.coerceAtLeast(1) }
        val decoded = BitmapFactory.decodeByteArray(originalBytes, 0, originalBytes.size, opts) ?: return null
        val oriented = rotator.applyExifOrientation(attachment.uri, originalBytes, decoded)
        // Measured after EXIF rotation, so swapped width and height are handled; 2500x1500 scales
        // by 0.768 to 1920x1152.
        val maxDim = oriented.width.coerceAtLeast(oriented.height)
        val scaled = if (maxDim > 1920) {
            val ratio = 1920.0f / maxDim
            val targetW = (oriented.width * ratio).toInt().coerceAtLeast(1)
            val targetH = (oriented.height * ratio).toInt().coerceAtLeast(1)
            Bitmap.createScaledBitmap(oriented, targetW, targetH, true).also {
                // createScaledBitmap may return the same bitmap, which must not be recycled
                // because it is still used below.
                if (it !== oriented) oriented.recycle()
            }
        } else {
            oriented
        }
        val outDir = File(context.cacheDir, "upload-images").apply { mkdirs() }
        val outFile = File(outDir, "img-${System.currentTimeMillis()}-${attachment.name.hashCode()}.jpg")
        FileOutputStream(outFile).use { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }
        scaled.recycle()
        // An empty output, or one not smaller than the source, is deleted and the original is used
        // instead.
        if (outFile.length() <= 0 || outFile.length() >= originalBytes.size) {
            outFile.delete()
            return null
        }
        // A name without a dot keeps its whole text, so photo.png becomes photo.jpg and photo
        // becomes photo.jpg.
        val baseName = attachment.name.substringBeforeLast('.', attachment.name)
        attachment.copy(
            uri = Uri.fromFile(outFile),
            name = "$baseName.jpg",
            isImage = false,
        )
    } catch (e: Throwable) {
        null
    }
}

package app.attachment2

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Streams [delegate] and reports the bytes written so far (after [alreadySent]) with the total
 * length to [onProgress], so an attachment upload can show its progress.
 */
class UploadBody(
    private val delegate: RequestBody,
    private val alreadySent: Long,
    private val onProgress: (Long, Long) -> Any?,
) : RequestBody() {
    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var written = alreadySent
        val counting = object : ForwardingSink(sink) {
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                onProgress(written, total)
            }
        }.buffer()
        delegate.writeTo(counting)
        counting.flush()
    }
}

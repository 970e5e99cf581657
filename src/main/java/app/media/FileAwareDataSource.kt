/*
 * Routes each open to one of two media3 sources. A file URI that points at an encrypted file
 * inside the media cache is read by a new FileDataSource, and every other URI goes to the
 * fallback. The chosen source is kept until close, and read, getUri and getResponseHeaders
 * delegate to it, returning -1, null or an empty map when nothing is open.
 */
package app.media

import android.net.Uri
import androidx.media3.datasource.TransferListener as ClientTypingEvent
import androidx.media3.datasource.DataSpec
import app.datasource.FileDataSource
import androidx.media3.datasource.DataSource as UriDataSource
import java.io.File

class FileAwareDataSource(val fallbackSource: UriDataSource) : UriDataSource {
    var source: UriDataSource? = null

    override fun addTransferListener(transferListener: ClientTypingEvent) {
        // Listeners are registered only on the fallback, so reads through the FileDataSource are
        // not reported to them.
        fallbackSource.addTransferListener(transferListener)
    }

    override fun open(dataSpec: DataSpec): Long {
        val uri = dataSpec.uri

        val file = if (uri.scheme == "file") {
            uri.path?.let { File(it) }
        } else {
            null
        }

        // Encoded files from the media cache get their own file source; everything else goes to the fallback.
        val encryptedFile = file?.takeIf {
            MediaCacheFiles.isInMediaCache(it)
        }?.takeIf {
            MediaCrypto.isEncrypted(it)
        }

        val source = encryptedFile?.let {
            FileDataSource(it)
        } ?: fallbackSource

        this.source = source

        return source.open(dataSpec)
    }

    override fun close() {
        try {
            source?.close()
        } finally {
            // Cleared in finally, so the instance is ready for the next open even when close
            // throws.
            source = null
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int) = source?.read(buffer, offset, length) ?: -1

    override fun getUri(): Uri? = source?.uri

    override fun getResponseHeaders() = source?.responseHeaders.orEmpty()
}

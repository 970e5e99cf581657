/*
 * Serves one cached file to the player as plain bytes. open starts a decrypting stream at the
 * requested position and sets a read budget, read hands out bytes until that budget or the stream
 * runs out, and close releases the stream. bytesRemaining and opened carry state between these
 * calls, which come in the order open, reads, close.
 */
package app.datasource

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.datasource.BaseDataSource
import androidx.media3.datasource.DataSpec
import app.media.MediaCacheFiles
import app.media.MediaCrypto
import java.io.File
import java.io.InputStream

/**
 * The player's source for one file of the media cache (FileAwareDataSource picks it for encoded
 * files): bytes are read from [DataSpec.position] through [MediaCacheFiles.openDecryptingStream],
 * so positions and lengths count plain bytes.
 */
class FileDataSource(private val file: File) : BaseDataSource(false) {
    private var input: InputStream? = null
    private var uri: Uri? = null
    private var bytesRemaining = 0L
    private var opened = false

    override fun open(dataSpec: DataSpec): Long {
        uri = dataSpec.uri
        transferInitializing(dataSpec)
        input = MediaCacheFiles.openDecryptingStream(file, dataSpec.position)
        // Example: a file of 1,000 plain bytes opened at position 400 leaves 600, and with the
        // spec's length unset that 600 becomes the budget.
        val available = MediaCrypto.decryptedLength(file) - dataSpec.position
        bytesRemaining = if (dataSpec.length != C.LENGTH_UNSET.toLong()) dataSpec.length else available
        opened = true
        transferStarted(dataSpec)
        return bytesRemaining
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        if (length == 0) return 0
        if (bytesRemaining == 0L) return C.RESULT_END_OF_INPUT
        // Each read asks for at most the budget, so with 600 left an 8,192-byte request is cut to
        // 600 bytes.
        val read = input?.read(buffer, offset, minOf(length.toLong(), bytesRemaining).toInt()) ?: -1
        if (read < 0) return C.RESULT_END_OF_INPUT
        bytesRemaining -= read
        bytesTransferred(read)
        return read
    }

    override fun getUri(): Uri? = uri

    override fun close() {
        uri = null
        try {
            input?.close()
        } finally {
            input = null
            // Only a completed open reports an end. A close after an open that threw, or a second
            // close, leaves the transfer listeners untouched.
            if (opened) {
                opened = false
                transferEnded()
            }
        }
    }
}

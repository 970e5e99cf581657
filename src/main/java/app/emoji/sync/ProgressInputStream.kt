/*
 * Wraps a stream so that each bulk read reports to onProgress how many bytes it returned, which
 * lets a caller keep a running total.
 */
package app.emoji.sync

import java.io.FilterInputStream
import java.io.InputStream

class ProgressInputStream(
    input: InputStream,
    private val onProgress: (Int) -> Unit
) : FilterInputStream(input) {
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read = super.read(b, off, len)
        // End of stream (-1) and empty reads (0) are not reported.
        if (read > 0) onProgress(read)
        return read
    }
}

/*
 * Passes every byte read from the wrapped stream through a streaming Cipher before returning it.
 * The cipher's state advances with each read, so data can only be consumed in order: mark is
 * refused, and skip reads and discards bytes instead of seeking.
 */
package app.media

import java.io.FilterInputStream
import java.io.InputStream
import javax.crypto.Cipher

internal class CipherFilterInputStream(
    input: InputStream,
    private val cipher: Cipher
) : FilterInputStream(input) {
    private val singleByteBuffer = ByteArray(1)

    override fun read(): Int {
        // A result of 0 or -1 counts as end of stream; masking with 0xff maps a byte of -1 to 255
        // so it is not mistaken for end of stream.
        return if (read(singleByteBuffer, 0, 1) <= 0) -1 else singleByteBuffer[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val bytesRead = this.`in`.read(b, off, len)
        if (bytesRead <= 0) {
            return bytesRead
        }
        // Decrypt in place over the bytes just read.
        val decrypted = cipher.update(b, off, bytesRead)
        System.arraycopy(decrypted, 0, b, off, decrypted.size)
        return bytesRead
    }

    override fun markSupported() = false

    override fun skip(n: Long): Long {
        // Skipping must still feed the cipher, so the bytes are read and discarded.
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        var remaining = n
        while (remaining > 0) {
            val bytesRead = read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
            if (bytesRead <= 0) {
                break
            }
            remaining -= bytesRead
        }
        return n - remaining
    }
}

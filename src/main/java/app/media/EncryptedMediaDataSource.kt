/*
 * Serves random-access reads of a media file through MediaDataSource, decrypting files that
 * MediaCrypto reports as encrypted. For those files the constructor reads the 16-byte header
 * stored after the magic bytes, and caller positions start after MediaCrypto.HEADER_SIZE. Each
 * readAt builds a fresh cipher for its position, so a read can jump anywhere without replaying
 * earlier bytes.
 */
package app.media

import android.media.MediaDataSource
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import javax.crypto.Cipher

class EncryptedMediaDataSource(
    private val file: File,
    private val key: ByteArray?
) : MediaDataSource() {
    private val randomAccessFile = RandomAccessFile(file, "r")
    // Encoded files carry a 16-byte cipher header right after the magic bytes.
    private val header = if (MediaCrypto.isEncrypted(file)) {
        ByteArray(16).also {
            randomAccessFile.seek(MediaCrypto.MAGIC.size.toLong())
            randomAccessFile.readFully(it)
        }
    } else {
        null
    }
    private val dataOffset = if (header != null) {
        MediaCrypto.HEADER_SIZE.toLong()
    } else {
        0L
    }

    override fun close() {
        randomAccessFile.close()
    }

    override fun getSize() = file.length() - dataOffset

    /**
     * Synchronized because seek and read share the single file pointer of randomAccessFile.
     */
    @Synchronized
    override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int {
        if (position >= getSize()) {
            return -1
        }
        randomAccessFile.seek(dataOffset + position)
        val readSize = randomAccessFile.read(buffer, offset, size)
        val header = header
        if (readSize > 0 && header !== null) {
            // Plain files need no key; an encrypted file with a null key fails only when bytes are
            // actually read.
            val key = key ?: throw IOException("media locked")
            val copy = MediaCrypto.createCipher(key, header, position, Cipher.DECRYPT_MODE).update(buffer, offset, readSize)
            System.arraycopy(copy, 0, buffer, offset, copy.size)
        }
        return readSize
    }
}

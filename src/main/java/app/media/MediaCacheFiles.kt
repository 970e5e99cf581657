/*
 * Finds encrypted media files in the app's media-cache directory and opens streams over them from
 * a given byte offset. Encrypted files carry a header made of the magic bytes and then a 16-byte
 * IV. Their content is decrypted with the data key taken from the singleton entry point.
 * appContext must be set before use, or lookups return null or false.
 */
package app.media

import android.content.Context
import android.net.Uri
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import javax.crypto.Cipher

object MediaCacheFiles {
    @Volatile var appContext: Context? = null

    // файл, только если лежит ровно в корне нашего кэша и зашифрован
    fun resolveMediaFile(uri: Uri): File? {
        // Only file-scheme URIs are accepted. Any other scheme gives null.
        val path = if (uri.scheme == "file") uri.path else null
        val file = path?.let { File(it) } ?: return null
        if (!isInMediaCache(file)) return null
        if (!MediaCrypto.isEncrypted(file)) return null
        return file
    }

    fun isInMediaCache(file: File): Boolean {
        val dir = appContext?.let { File(it.filesDir, "media-cache") } ?: return false
        // The canonical parent must be the cache directory itself, so files in subdirectories are
        // rejected. Canonicalization errors count as false.
        return runCatching { file.canonicalFile.parentFile?.canonicalPath == dir.canonicalPath }
            .getOrDefault(false)
    }

    /**
     * Null when no context is set or the key lookup throws.
     */
    fun getKeyBytes(): ByteArray? {
        val ctx = appContext ?: return null
        return runCatching {
            EntryPointAccessors.fromApplication(ctx, CryptoEntryPoint::class.java)
                .crypto().dataKey
        }.getOrNull()
    }

    // поток на байты файла с позиции offset, зашифрованные раскодируются
    fun openDecryptingStream(file: File, offset: Long): InputStream {
        val key = getKeyBytes()
        // Files that are not encrypted are read as-is, skipped forward by offset. The loop stops
        // early if skip makes no progress.
        if (!MediaCrypto.isEncrypted(file)) {
            val raf = java.io.FileInputStream(file)
            var left = offset
            while (left > 0) {
                val skipped = raf.skip(left)
                if (skipped <= 0) break
                left -= skipped
            }
            return raf
        }
        if (key == null) throw IOException("media locked")

        val raf = RandomAccessFile(file, "r")
        val fileIv = ByteArray(16)
        raf.seek(MediaCrypto.MAGIC.size.toLong())
        raf.readFully(fileIv)
        // Reading begins past the header at the plaintext offset. The same offset goes to
        // createCipher so the cipher is set up for that position.
        raf.seek(MediaCrypto.HEADER_SIZE + offset)
        val cipher = MediaCrypto.createCipher(key, fileIv, offset, Cipher.DECRYPT_MODE)
        return CipherFilterInputStream(
            object : InputStream() {
                override fun read(): Int {
                    val b = ByteArray(1)
                    return if (raf.read(b) == -1) -1 else b[0].toInt() and 0xFF
                }

                override fun read(b: ByteArray?, off: Int, len: Int): Int = raf.read(b, off, len)

                override fun close() = raf.close()
            },
            cipher,
        )
    }
}

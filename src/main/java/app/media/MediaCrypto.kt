package app.media

import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.math.BigInteger
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypted media files in the cache: [MAGIC], a 16-byte IV, then the AES/CTR ciphertext of the
 * plain bytes. CTR lets a player decrypt any byte range without reading from the start, so the
 * payload is as long as the plain file.
 */
object MediaCrypto {
    val MAGIC: ByteArray = "MFENC1".toByteArray(Charsets.US_ASCII)
    private const val IV_SIZE = 16
    val HEADER_SIZE: Int = MAGIC.size + IV_SIZE
    private val random = SecureRandom()
    private val COUNTER_RANGE = BigInteger.ONE.shiftLeft(128)

    /** A cipher for the payload byte at [offset], its counter moved on from the file's [iv]. */
    fun createCipher(key: ByteArray, iv: ByteArray, offset: Long, mode: Int): Cipher {
        val counter = BigInteger(1, iv).add(BigInteger.valueOf(offset / IV_SIZE)).mod(COUNTER_RANGE).toByteArray()
        // BigInteger gives a sign byte or fewer bytes; the counter block is exactly 16.
        val block = ByteArray(IV_SIZE)
        val n = minOf(counter.size, IV_SIZE)
        System.arraycopy(counter, counter.size - n, block, IV_SIZE - n, n)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(block))
        val skip = (offset % IV_SIZE).toInt()
        if (skip > 0) cipher.update(ByteArray(skip))
        return cipher
    }

    /** Whether [file] starts with [MAGIC]; an unreadable or short file is not encrypted. */
    fun isEncrypted(file: File): Boolean = runCatching {
        if (!file.isFile || file.length() < HEADER_SIZE) return false
        val head = ByteArray(MAGIC.size)
        RandomAccessFile(file, "r").use { it.readFully(head) }
        head.contentEquals(MAGIC)
    }.getOrDefault(false)

    /** Writes [input] encrypted under [key] to [output] with a fresh IV. */
    fun encryptFile(input: File, output: File, key: ByteArray) {
        input.inputStream().use { encryptFile(it, output, key) }
    }

    /** Writes the bytes of [input] encrypted under [key] to [output] (ForgetEntryJob's download). */
    fun encryptFile(input: InputStream, output: File, key: ByteArray) {
        val iv = ByteArray(IV_SIZE).also { random.nextBytes(it) }
        val cipher = createCipher(key, iv, 0L, Cipher.ENCRYPT_MODE)
        output.outputStream().use { out ->
            out.write(MAGIC)
            out.write(iv)
            input.let { source ->
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                while (true) {
                    val read = source.read(buffer)
                    if (read < 0) break
                    if (read > 0) out.write(cipher.update(buffer, 0, read))
                }
            }
            out.write(cipher.doFinal())
        }
    }

    /** Length of the plain bytes in [file]: the payload after the header. */
    fun decryptedLength(file: File): Long =
        if (isEncrypted(file)) file.length() - HEADER_SIZE else file.length()
}

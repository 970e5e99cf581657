package app.media

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

/**
 * Key wrapping for the local store: AES-256-GCM with the 12-byte IV written before the
 * ciphertext, so a wrong key or a changed blob fails on the tag instead of yielding garbage.
 */
object CryptoUtils {
    private const val IV_SIZE = 12
    private const val TAG_BITS = 128
    private val random = SecureRandom()

    /** A fresh random key of [size] bytes. */
    fun randomKey(size: Int = 32): ByteArray = ByteArray(size).also { random.nextBytes(it) }

    /** A 256-bit key from [pin] by [algorithm] (a PBKDF2 name such as "PBKDF2WithHmacSHA256"). */
    fun deriveKey(iterations: Int, pin: String, algorithm: String, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(pin.toCharArray(), salt, iterations, 256)
        try {
            return SecretKeyFactory.getInstance(algorithm).generateSecret(spec).encoded
        } finally {
            // Clears the spec's copy of the PIN characters even when the factory throws.
            spec.clearPassword()
        }
    }

    /** IV followed by the AES-GCM ciphertext of [plain] under [key]. */
    fun wrap(key: ByteArray, plain: ByteArray): ByteArray {
        val iv = ByteArray(IV_SIZE).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, iv))
        return iv + cipher.doFinal(plain)
    }

    /** Reverses [wrap]; throws (AEADBadTagException) when [key] is not the one that wrapped it. */
    fun unwrap(key: ByteArray, wrapped: ByteArray): ByteArray {
        require(wrapped.size > IV_SIZE) { "wrapped blob too short" }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, wrapped, 0, IV_SIZE))
        return cipher.doFinal(wrapped, IV_SIZE, wrapped.size - IV_SIZE)
    }
}

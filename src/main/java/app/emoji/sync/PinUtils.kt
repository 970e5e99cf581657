/*
 * Derives a 256-bit PBKDF2-HMAC-SHA1 key from a PIN, clearing the spec's password copy even on
 * failure. It also checks the PIN format: 4 to 12 ASCII digits, so "0123" passes and "12a4" fails.
 */
package app.emoji.sync

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object PinUtils {
    val TIMEOUTS_MIN = listOf(1, 5, 15, 60)

    /** PBKDF2(PIN, salt, iterations, 256 бит). */
    fun deriveKey(pin: String, iterations: Int, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(pin.toCharArray(), salt, iterations, 256)
        try {
            val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            return f.generateSecret(spec).encoded
        } finally {
            spec.clearPassword()
        }
    }

    fun isValidPin(pin: String): Boolean = pin.length in 4..12 && pin.all { it in '0'..'9' }
}

/*
 * Username validation pattern and normalization.
 */
package app.settings

object UsernameUtils {
    /**
     * Five to 32 characters, and the first must be a lowercase letter.
     */
    val USERNAME_PATTERN = Regex("^[a-z][a-z0-9_]{4,31}$")

    /**
     * " Ann@x " becomes "ann".
     */
    fun normalizeUsername(username: String): String {
        return username.trim().substringBefore("@").lowercase()
    }
}

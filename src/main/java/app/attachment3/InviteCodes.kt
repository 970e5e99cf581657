/*
 * Normalizes an invite code by stripping whitespace and hyphens and uppercasing, returning null
 * unless exactly eight characters from the pattern's alphabet remain.
 */
package app.attachment3

object InviteCodes {
  val codePattern = Regex("^[ABCDEFGHJKMNPQRSTUVWXYZ23456789]{8}$")

  fun normalizeCode(value: String?): String? = (value ?: "")
    .replace(Regex("[\\s-]"), "")
    .uppercase()
    .takeIf { it.matches(codePattern) }
}

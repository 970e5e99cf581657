/*
 * Holds a picked mention: numeric id, display name and optional username.
 */
package app.attachment3

data class MentionPick(
  val id: Long,
  val name: String,
  val username: String?
)

/*
 * Holds one person's numeric id and name as an immutable data value.
 */
package app.settings

data class PrivacyPerson(
    val id: Long,
    val name: String
)

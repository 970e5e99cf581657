/*
 * Holds a parsed identifier as a string type tag and its value.
 */
package app.attachment3

data class ParsedIdentifier(val type: String, val value: String)

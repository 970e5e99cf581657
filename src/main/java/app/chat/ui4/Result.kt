/*
 * Value holder pairing a name and MIME type with text content.
 */
package app.chat.ui4

data class Result(val name: String, val mime: String, val text: String)

/*
 * Wraps a video's URI string in a data class with value equality.
 */
package app.chat.ui3

data class OrientedVideo(val uri: String)

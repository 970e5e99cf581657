/*
 * Holds shared text and content URIs, either of which may be empty.
 */
package app.conversation

data class SharePayload(val text: String?, val uris: List<android.net.Uri>) {
}

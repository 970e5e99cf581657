/*
 * Describes one selectable call audio route by id, kind and label.
 */
package app.call

data class CallAudioRoute(
    val id: String,
    val kind: AudioRouteKind,
    val label: String,
)

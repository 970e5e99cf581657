package app.call

/** The kind of an audio route, as the audio switch reports its devices. */
enum class AudioRouteKind { BLUETOOTH, WIRED, EARPIECE, SPEAKER }

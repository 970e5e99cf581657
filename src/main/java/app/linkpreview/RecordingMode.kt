package app.linkpreview

/**
 * How VideoNoteRecorder captures: GL (frames drawn through its texture, the default) or LEGACY
 * (MediaRecorder fed by the legacy Camera API; only this mode can switch camera mid-recording).
 */
enum class RecordingMode {
    GL,
    LEGACY,
}

package app.attachment3

/** Kind of a file attachment, from its MIME type or extension (AttachmentUtils). */
enum class AttachmentCategory { IMAGE, VIDEO, AUDIO, TEXT, TABLE, ARCHIVE, FILE }

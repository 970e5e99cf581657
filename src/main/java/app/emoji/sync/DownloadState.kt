package app.emoji.sync

/** Phase of a media download that MediaCache reports in MediaJobInfo. */
enum class DownloadState {
    /** Waiting for a free download slot or for the scheduled worker. */
    QUEUED,

    /** Bytes are being fetched. */
    ACTIVE,
}

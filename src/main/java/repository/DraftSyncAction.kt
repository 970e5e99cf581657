package repository

/**
 * What one pass of the draft sync does with a conversation's draft: take the remote one (APPLY),
 * push the local edit (PUSH), upload local text never synced (UPLOAD), drop a synced local copy
 * whose remote draft is gone (CLEAR), or leave it (KEEP).
 */
enum class DraftSyncAction {
    APPLY,
    PUSH,
    UPLOAD,
    CLEAR,
    KEEP,
}

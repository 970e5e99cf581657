/*
 * Holds one logging tag, built once through LogTags.tagWithPrefix.
 */
package app.chat.ui

/**
 * Logging tags.
 */
internal abstract class Tags {
    companion object {
        @JvmField
        val TAG: String = LogTags.tagWithPrefix("InputMerger")
    }
}

package app.markdown

/** A run of regular text. */
data class InlineSegment(val text: String) : MarkdownSegment {
    /**
     * Prints as "Inline(...)" rather than the generated "InlineSegment(...)" form.
     */
    override fun toString() = "Inline(text=$text)"
}

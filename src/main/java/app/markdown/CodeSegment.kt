package app.markdown

/** A code span. */
data class CodeSegment(val code: String) : MarkdownSegment {
    /**
     * Prints as "Code(...)" rather than the generated "CodeSegment(...)" form.
     */
    override fun toString() = "Code(code=$code)"
}

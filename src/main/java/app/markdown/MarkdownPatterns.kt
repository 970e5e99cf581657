package app.markdown

/** Matches a bare http(s) URL, leaving trailing punctuation out. */
internal val MarkdownPatterns = Regex("https?://[^\\s<>'\"`]+[^\\s<>'\"`.,;:!?)\\]]")

/**
 * Returns the index of the first [closing] after [startIndex] if the run between
 * them is a valid delimited span, otherwise -1.
 */
internal fun String.indexOfClosing(
    closing: String,
    startIndex: Int,
    allowNestedSameDelimiter: Boolean,
    noWhitespaceAtEdges: Boolean,
    rejectIfContains: Char?,
): Int {
    // A start at or past the end, or leading whitespace when edges must be tight, never forms a
    // span.
    if (startIndex >= length || (noWhitespaceAtEdges && get(startIndex).isWhitespace())) return -1
    val end = indexOf(closing, startIndex + 1)
    if (end == -1) return -1
    val content = substring(startIndex, end)
    // Newlines are allowed only when allowNestedSameDelimiter is set; trailing whitespace fails
    // tight edges.
    val ok = content.isNotEmpty() &&
        (allowNestedSameDelimiter || '\n' !in content) &&
        (rejectIfContains == null || rejectIfContains !in content) &&
        (!noWhitespaceAtEdges || !content.last().isWhitespace())
    return if (ok) end else -1
}

package app.markdown

/** A piece of parsed markdown: plain inline text or a code span. */
sealed interface MarkdownSegment

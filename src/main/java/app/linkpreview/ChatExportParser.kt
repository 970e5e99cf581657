/*
 * Splits pasted chat text into separate messages and chooses between the plain and HTML forms of
 * the same paste. parseMessages tries three ways in order. First, standalone header lines ("name,
 * [date, time]") mark message starts. If that gives fewer than two messages, lines beginning with
 * "[date, time] name: " are used instead. Otherwise the whole text comes back as one item.
 * chooseText turns the HTML into text and runs parseMessages on both forms to pick one.
 */
package app.linkpreview

object ChatExportParser {
    // Header line of the form "name, [date, time]"
    val trailingHeaderPattern = Regex(
        "^(.+?),?\\s+\\[(\\d{1,2}[./]\\d{1,2}[./]\\d{2,4}),?\\s+(\\d{1,2}:\\d{2}(?::\\d{2})?(?:\\s*[AP]M)?)\\]\\s*$",
    )

    // Line prefix of the form "[date, time] name: "
    val leadingHeaderPattern = Regex(
        "^\\[(\\d{1,2}[./]\\d{1,2}[./]\\d{2,4}),\\s+(\\d{1,2}:\\d{2}(?::\\d{2})?(?:\\s*[AP]M)?)\\]\\s+(.+?):\\s+",
    )

    // Picks the HTML-derived text when it splits into more messages or is clearly longer than the plain text.
    fun chooseText(plain: String?, html: String?): String {
        // Windows line endings become "\n" so both forms split the same way.
        val plainNorm = plain.orEmpty().replace("\r\n", "\n").trim()
        val htmlNorm = if (!html.isNullOrBlank()) {
            // Block tags and <br> are turned into newlines before all other tags are removed, so
            // line breaks survive. &amp; is decoded last, so "&amp;lt;" ends up as "&lt;" and not
            // "<".
            html.replace(Regex("<!--StartFragment-->|<!--EndFragment-->", RegexOption.IGNORE_CASE), "")
                .replace(Regex("<script[\\s\\S]*?</script>", RegexOption.IGNORE_CASE), "")
                .replace(Regex("<style[\\s\\S]*?</style>", RegexOption.IGNORE_CASE), "")
                .replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")
                .replace(Regex("<(p|div|li|h[1-6]|tr|pre|blockquote)(\\s[^>]*)?>", RegexOption.IGNORE_CASE), "\n")
                .replace(Regex("</(p|div|li|h[1-6]|tr|pre|blockquote)>", RegexOption.IGNORE_CASE), "\n")
                .replace(Regex("<[^>]+>"), "")
                .replace(Regex("&nbsp;", RegexOption.IGNORE_CASE), " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").replace('\u00A0', ' ')
                .replace(Regex("\n{3,}"), "\n\n")
                .trim()
        } else {
            ""
        }

        // If only one form has text, that form is returned without being parsed.
        if (htmlNorm.isEmpty()) return plainNorm
        if (plainNorm.isEmpty()) return htmlNorm

        val bestParsed = parseMessages(htmlNorm)
        val plainParsed = parseMessages(plainNorm)
        return when {
            // For example, if the HTML splits into 3 messages and the plain text into 1, the HTML
            // wins. With equal counts, HTML of 130 characters beats plain text of 100 (130 > 120),
            // but HTML of 115 does not.
            bestParsed.size > plainParsed.size -> htmlNorm
            htmlNorm.length > plainNorm.length + 20 -> htmlNorm
            else -> plainNorm
        }
    }

    fun parseMessages(text: String?): List<String> {
        val normalized = text.orEmpty().replace("\r\n", "\n").trim()
        if (normalized.isEmpty()) return emptyList()
        val lines = normalized.split('\n')
        val idxHeaders = ArrayList<Int>()
        lines.forEachIndexed { index, line ->
            if (trailingHeaderPattern.matches(line.trim())) idxHeaders.add(index)
        }
        // A single header does not split anything, so at least two are needed.
        if (idxHeaders.size >= 2) {
            val out = ArrayList<String>(idxHeaders.size)
            for (p in idxHeaders.indices) {
                // The header line itself is left out. Each message runs from the line after its
                // header up to the next header, or to the end of the text.
                val startIdx = idxHeaders[p] + 1
                val endIdx = if (p + 1 < idxHeaders.size) idxHeaders[p + 1] else lines.size
                val m = lines.subList(startIdx, endIdx).joinToString(separator = "\n").trim()
                if (m.isNotEmpty()) out.add(m)
            }
            // Blank bodies are dropped. If fewer than two messages remain, the prefix format is
            // tried.
            if (out.size >= 2) return out
        }

        val legacy = ArrayList<String>()
        var curr = StringBuilder()
        var inMessage = false
        for (raw in lines) {
            // The leading ^ means only a prefix at the start of the line counts. The message text
            // is whatever follows the matched prefix.
            val m = leadingHeaderPattern.find(raw)
            if (m != null) {
                if (inMessage) {
                    val msg = curr.toString().trim()
                    if (msg.isNotEmpty()) legacy.add(msg)
                }
                inMessage = true
                curr.setLength(0)
                curr.append(raw.substring(m.range.last + 1))
            } else if (inMessage) {
                // Lines without a prefix continue the current message. Lines before the first
                // prefix are dropped.
                curr.append('\n').append(raw)
            }
        }
        if (inMessage) {
            val msg = curr.toString().trim()
            if (msg.isNotEmpty()) legacy.add(msg)
        }
        if (legacy.size >= 2) return legacy

        // If no format gives two or more messages, the normalized text is returned as a single
        // message.
        return listOf(normalized)
    }
}

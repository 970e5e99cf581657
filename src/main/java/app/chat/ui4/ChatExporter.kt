/*
 * Turns a chat's message list into one downloadable text document in JSON, plain-text or HTML
 * form, with labels chosen for a locale. export first sorts the messages by id and reduces each to
 * a Row. Each Row carries its sender, its reply and forward info, its poll and its attachments,
 * each attachment tagged with a kind. A single branch then renders those rows for the chosen
 * format. Every branch returns a Result holding a file name from buildExportFileName, a MIME type
 * and the rendered text, and shares the one exportedAt instant, the labels and the title.
 */
package app.chat.ui4

import app.chat.ui4.ExportFormat.buildExportFileName
import app.chat.ui4.ExportFormat.escapeHtml
import app.chat.ui4.ExportFormat.formatDateTime
import app.chat.ui4.ExportFormat.json as lazyConfig
import app.chat.ui4.ExportFormat.labelsFor
import app.chat.ui4.ExportFormat.jsonStringOrNull
import com.mirafen.data.remote.dto.MessageDto
import java.time.Instant
import java.time.ZoneId
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Exports a conversation's messages as html, json or txt text, with labels for the given locale.
 */
object ChatExporter {
    /**
     * Nothing here suspends, and the result is built entirely in memory, so the whole export text
     * exists at once.
     */
    suspend fun export(
        chatId: Long,
        chatName: String?,
        chatType: String,
        messages: List<MessageDto>,
        format: String,
        locale: String,
    ): Result {
        // One instant is captured so the header, the JSON field and the file name all show the
        // same export time.
        val exportedAt = Instant.now()
        val labels = labelsFor(locale)
        // A null or blank name falls back to "Chat", so "  " and null both give the title "Chat".
        val titleName = chatName?.takeIf { it.isNotBlank() } ?: "Chat"

        // Output order is by ascending message id, whatever order the list arrived in.
        val rows = messages.sortedBy { it.id }.map { msg ->
            val isSystem = msg.type == "system"
            val fwd = msg.forwardedFrom
            val poll = msg.card?.poll
            // System messages get null from and fromId and put their content, or the generic
            // system label when blank, into system. Other messages get a null system and fall back
            // to the unknown label for a missing sender. A forward shows the sender name, else the
            // conversation name, else the hidden label. replyToText is the first 120 characters of
            // the reply, or null when there is no reply.
            Row(
                id = msg.id,
                date = msg.createdAt,
                edited = msg.editedAt,
                type = msg.type,
                from = if (!isSystem) { msg.user?.name ?: labels.unknown } else null,
                fromId = if (!isSystem) msg.user?.id else null,
                text = msg.content.orEmpty(),
                system = if (isSystem) { msg.content?.takeIf { it.isNotBlank() } ?: labels.system } else null,
                forwardedFrom = fwd?.user?.name ?: fwd?.conversationName ?: (if (fwd != null) labels.hidden else null),
                replyToId = msg.replyTo?.id,
                replyToText = msg.replyTo?.content.orEmpty().take(120).takeIf { msg.replyTo != null },
                pollQuestion = poll?.question,
                pollOptions = poll?.options ?: emptyList(),
                attachments = msg.attachments.mapTo(ArrayList()) { a ->
                    val kind = when {
                        // The branches are checked in order, so a sticker message labels every
                        // attachment "sticker", and a voice flag wins over round and over the
                        // attachment type.
                        msg.type == "sticker" -> "sticker"
                        a.isVoice -> "voice"
                        a.round -> "round"
                        a.type == "image" -> "photo"
                        a.type == "video" -> "video"
                        a.type == "audio" -> "audio"
                        else -> "file"
                    }
                    // A null attachment name becomes "", which the txt and html branches treat as
                    // "no name".
                    Attachment(kind = kind, name = a.name.orEmpty(), url = a.url, size = a.size, duration = a.duration)
                },
            )
        }

        // Any unknown format, e.g. "pdf", falls back to "html", so the file name and MIME type
        // always match the rendered branch.
        val fmt = when (format) { "json", "txt", "html" -> format; else -> "html" }

        return when (fmt) {
            "json" -> {
                val root = buildJsonObject {
                    put("app", JsonPrimitive("Parlor"))
                    put("exported_at", JsonPrimitive(exportedAt.toString()))
                    put("chat", buildJsonObject {
                        put("id", JsonPrimitive(chatId))
                        put("name", JsonPrimitive(titleName))
                        // jsonStringOrNull lets absent values appear as JSON null rather than
                        // being dropped, keeping every message object with the same keys.
                        put("type", jsonStringOrNull(chatType))
                    })
                    put("messages", JsonArray(rows.map { row ->
                        buildJsonObject {
                            put("id", JsonPrimitive(row.id))
                            put("date", jsonStringOrNull(row.date))
                            put("edited", jsonStringOrNull(row.edited))
                            put("type", JsonPrimitive(row.type))
                            put("from", jsonStringOrNull(row.from))
                            // Numeric ids stay JSON numbers, and a missing id becomes an explicit
                            // null.
                            put("from_id", row.fromId?.let { JsonPrimitive(it) } ?: JsonNull)
                            put("text", JsonPrimitive(row.text))
                            put("system", jsonStringOrNull(row.system))
                            put("forwarded_from", jsonStringOrNull(row.forwardedFrom))
                            put("reply_to_id", row.replyToId?.let { JsonPrimitive(it) } ?: JsonNull)
                            put("reply_to_text", jsonStringOrNull(row.replyToText))
                            // A poll object is written only when a question exists. Options
                            // without a question are not exported in this branch.
                            put("poll", row.pollQuestion?.let {
                                buildJsonObject {
                                    put("question", JsonPrimitive(it))
                                    put("options", JsonArray(row.pollOptions.map { o -> JsonPrimitive(o) }))
                                }
                            } ?: JsonNull)
                            put("attachments", JsonArray(row.attachments.map { a ->
                                buildJsonObject {
                                    put("kind", JsonPrimitive(a.kind))
                                    put("name", JsonPrimitive(a.name))
                                    put("url", JsonPrimitive(a.url))
                                    put("size", a.size?.let { JsonPrimitive(it) } ?: JsonNull)
                                    put("duration", a.duration?.let { JsonPrimitive(it) } ?: JsonNull)
                                }
                            }))
                        }
                    }))
                }
                // The tree is encoded with the shared lazyConfig Json instance, so its settings
                // decide the layout of the output.
                Result(
                    name = buildExportFileName(titleName, fmt, exportedAt),
                    mime = "application/json",
                    text = lazyConfig.encodeToString(JsonObject.serializer(), root),
                )
            }

            "txt" -> {
                // Times are rendered in the device's default zone, so the same export run
                // elsewhere can show different clock times.
                val zone = ZoneId.systemDefault()
                val out = ArrayList<String>()
                out += titleName
                // The header line shows the export time and the count of rows, and a blank line
                // follows.
                out += "${labels.exported}: ${formatDateTime(exportedAt.toString(), locale, zone)} · ${labels.messages}: ${rows.size}"
                out += ""
                for (row in rows) {
                    // System rows read "— text" and others "Name:". The edited marker is appended
                    // to either.
                    val head = row.system?.let { "— $it" } ?: "${row.from}:"
                    out += "[${formatDateTime(row.date, locale, zone)}] $head${if (row.edited != null) " (${labels.edited})" else ""}"
                    // System rows print only their header and a blank separator, skipping forward,
                    // reply, text, poll and attachments.
                    if (row.system != null) { out += ""; continue }
                    if (row.forwardedFrom != null) out += "  ${labels.forwarded} ${row.forwardedFrom}"
                    if (!row.replyToText.isNullOrEmpty()) out += "  ${labels.reply}: «${row.replyToText}»"
                    if (row.text.isNotEmpty()) {
                        // Each text line is indented by two spaces so multi-line messages stay
                        // visually under their header.
                        row.text.split("\n").forEach { line -> out += "  $line" }
                    }
                    if (row.pollQuestion != null) {
                        out += "  [${labels.poll}] ${row.pollQuestion}"
                        row.pollOptions.forEach { o -> out += "   • $o" }
                    }
                    row.attachments.forEach { a ->
                        val kind = labels.labelFor(a.kind)
                        // The duration is rounded to whole seconds, e.g. 12.6 gives " 13s".
                        val dur = if (a.duration != null) " ${Math.round(a.duration)}s" else ""
                        val nm = if (a.name.isNotEmpty()) ": ${a.name}" else ""
                        val link = if (a.url.isNotEmpty()) " ${a.url}" else ""
                        // With name "a.jpg", no duration and an empty url, this yields "  [<kind
                        // label>: a.jpg]" with no trailing link.
                        out += "  [$kind$nm$dur]$link"
                    }
                    // A blank line ends each message block, and the lines are later joined with
                    // "\n".
                    out += ""
                }
                Result(
                    name = buildExportFileName(titleName, fmt, exportedAt),
                    mime = "text/plain",
                    text = out.joinToString("\n"),
                )
            }

            else -> {
                val zone = ZoneId.systemDefault()
                // Only "en" maps to lang="en"; every other locale writes lang="ru".
                val dir = if (locale == "en") "en" else "ru"
                val body = rows.joinToString("\n") { row ->
                    buildString {
                        // The extra " sys" class gives system rows the centered, muted style
                        // defined below.
                        append("<div class=\"msg").append(if (row.type == "system") " sys" else "").append("\">")
                        append("<div class=\"head\"><span>")
                        // The system text or the bolded sender name is escaped before insertion.
                        if (row.system != null) append(escapeHtml(row.system), "</span><time>")
                        else append("<b>", escapeHtml(row.from ?: ""), "</b></span><time>")
                        append(escapeHtml(formatDateTime(row.date, locale, zone)))
                        if (row.edited != null) append(" <i>(", labels.edited, ")</i>")
                        append("</time></div>")
                        if (row.system == null) {
                            row.forwardedFrom?.let { append("<div class=\"fwd\">", labels.forwarded, " ", escapeHtml(it), "</div>") }
                            if (!row.replyToText.isNullOrEmpty()) append("<div class=\"reply\">", labels.reply, ": «", escapeHtml(row.replyToText), "»</div>")
                            // Escaping runs before the newline replacement, so the inserted <br>
                            // tags survive while any markup in the message text is shown
                            // literally.
                            if (row.text.isNotEmpty()) append("<div class=\"text\">", escapeHtml(row.text).replace("\n", "<br>"), "</div>")
                            if (row.pollQuestion != null) {
                                // Poll question and options are escaped individually inside a
                                // list.
                                append("<div class=\"att poll\"><b>", labels.poll, ":</b> ", escapeHtml(row.pollQuestion), "<ul>")
                                row.pollOptions.forEach { o -> append("<li>", escapeHtml(o), "</li>") }
                                append("</ul></div>")
                            }
                            row.attachments.forEach { a ->
                                val kind = labels.labelFor(a.kind)
                                val dur = if (a.duration != null) " ${Math.round(a.duration)}s" else ""
                                // The URL is escaped for use inside the quoted href attribute, and
                                // the link wraps the label only when a URL exists.
                                val linkOpen = if (a.url.isNotEmpty()) "<a href=\"" + escapeHtml(a.url) + "\">" else ""
                                val linkClose = if (a.url.isNotEmpty()) "</a>" else ""
                                val nameSpan = if (a.name.isNotEmpty()) " — " + a.name else ""
                                // Kind label, name and duration are escaped together as one
                                // string, e.g. "<kind label> — a.jpg 13s".
                                append("<div class=\"att\">📎 ", linkOpen, escapeHtml("$kind$nameSpan$dur"), if (a.url.isNotEmpty()) linkClose else "", "</div>")
                            }
                        }
                        // This closes the outer message div opened for every row, system or not.
                        append("</div>")
                    }
                }
                val html = StringBuilder()
                // The document is one standalone file with inline styles and no external
                // resources.
                html.append("<!doctype html>\n<html lang=\"", dir, "\"><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n")
                // The policy blocks scripts and all other sources, allowing only inline styles and
                // images from https or data URIs.
                html.append("<meta http-equiv=\"Content-Security-Policy\" content=\"default-src 'none'; style-src 'unsafe-inline'; img-src https: data:\">\n")
                html.append("<title>", escapeHtml(titleName), " — Parlor</title>\n")
                html.append("<style>\n")
                // CSS variables define a light palette, which the media query below replaces for
                // dark mode.
                html.append(":root{color-scheme:light dark;--bg:#f5f3ff;--card:#fff;--text:#0f172a;--muted:#64748b;--accent:#7c3aed;--line:#e2e8f0}\n")
                html.append("@media (prefers-color-scheme:dark){:root{--bg:#0b0b14;--card:#161626;--text:#e2e8f0;--muted:#94a3b8;--accent:#a78bfa;--line:#262640}}\n")
                html.append("*{box-sizing:border-box}body{margin:0;background:var(--bg);color:var(--text);font:15px/1.45 -apple-system,BlinkMacSystemFont,\"Segoe UI\",Roboto,sans-serif}\n")
                html.append("header{position:sticky;top:0;background:var(--card);border-bottom:1px solid var(--line);padding:14px 20px}\n")
                html.append("header h1{margin:0;font-size:18px}header p{margin:2px 0 0;color:var(--muted);font-size:12px}\n")
                html.append("main{max-width:760px;margin:0 auto;padding:16px}\n")
                html.append(".msg{background:var(--card);border:1px solid var(--line);border-radius:14px;padding:10px 12px;margin:8px 0}\n")
                html.append(".head{display:flex;gap:8px;align-items:baseline;justify-content:space-between}.head b{color:var(--accent)}\n")
                html.append("time{color:var(--muted);font-size:12px;white-space:nowrap}\n")
                html.append(".text{margin-top:4px;white-space:normal;word-wrap:break-word}\n")
                html.append(".fwd,.reply{margin-top:4px;font-size:13px;color:var(--muted);border-left:3px solid var(--accent);padding-left:8px}\n")
                html.append(".att{margin-top:6px;font-size:14px}.poll ul{margin:4px 0 0;padding-left:20px}\n")
                html.append(".sys{text-align:center;color:var(--muted);font-size:13px;margin:12px 0}.sys time{margin-left:6px}\n")
                html.append("a{color:var(--accent)}footer{text-align:center;color:var(--muted);font-size:12px;padding:20px}\n</style></head><body>\n")
                // The header repeats the txt summary line, escaped as one string.
                html.append("<header><h1>", escapeHtml(titleName), "</h1><p>", escapeHtml("${labels.exported}: ${formatDateTime(exportedAt.toString(), locale, zone)} · ${labels.messages}: ${rows.size}"), "</p></header>\n<main>\n")
                html.append(body)
                html.append("\n</main>\n<footer>Parlor · parlor.example</footer>\n</body></html>\n")
                // The file name is built from the same title, format and instant as the other
                // branches.
                Result(
                    name = buildExportFileName(titleName, fmt, exportedAt),
                    mime = "text/html",
                    text = html.toString(),
                )
            }
        }
    }
}

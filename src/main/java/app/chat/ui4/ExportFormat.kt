/*
 * Provides stateless helpers for chat export: HTML escaping, JSON null mapping, an export file
 * name, date reformatting, a link pattern and two fixed label sets. The json instance is built
 * lazily on first use and pretty-prints. Only the locale tag "en" selects the English labels and
 * the slash date pattern; any other tag gets the Russian labels and the dotted pattern.
 */
package app.chat.ui4

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.regex.Pattern
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

internal object ExportFormat {

    /**
     * Never returns Kotlin null: a null input becomes JsonNull, so callers always get a
     * JsonElement.
     */
    fun jsonStringOrNull(raw: String?): JsonElement {
        if (raw != null) return JsonPrimitive(raw)
        return JsonNull
    }

    /**
     * A null input gives an empty string. Each character is mapped on its own, so an existing
     * "&lt;" is escaped again to "&amp;lt;".
     */
    fun escapeHtml(text: String?): String {
        val input = text ?: ""
        val out = StringBuilder()
        input.forEach { ch ->
            when (ch) {
                '<' -> out.append("&lt;")
                '>' -> out.append("&gt;")
                '&' -> out.append("&amp;")
                '"' -> out.append("&quot;")
                '\'' -> out.append("&#39;")
                else -> out.append(ch)
            }
        }
        return out.toString()
    }

    fun buildExportFileName(chatName: String, ext: String, now: Instant): String {
        val zone = ZoneId.systemDefault()
        val dateStamp = DateTimeFormatter.ISO_LOCAL_DATE.format(now.atZone(zone))
        // Each run of the characters \ / : * ? " < > | or control characters becomes one space,
        // then whitespace runs collapse and the ends are trimmed; the result is cut to 60
        // characters, and an empty one becomes "chat". Example: "a/b:  c" gives "a b c".
        val safeName = Pattern.compile("[\\\\/:*?\"<>|\\u0000-\\u001f]+").matcher(chatName).replaceAll(" ")
            .let { Pattern.compile("\\s+").matcher(it).replaceAll(" ").trim() }
            .take(60)
            .ifEmpty { "chat" }
        return "Parley - $safeName - $dateStamp.$ext"
    }

    /**
     * Null or blank input returns an empty string; otherwise an ISO offset timestamp is moved to
     * zoneId and printed day-first, with slashes only for "en" and dots otherwise. Any parse
     * failure returns the input unchanged.
     */
    fun formatDateTime(formatted: String?, locale: String, zoneId: ZoneId): String? {
        if (formatted.isNullOrBlank()) return ""
        return runCatching {
            val dt = OffsetDateTime.parse(formatted).atZoneSameInstant(zoneId)
            val pattern = if (locale == "en") "dd/MM/yyyy, HH:mm" else "dd.MM.yyyy, HH:mm"
            val fmt = DateTimeFormatter.ofPattern(pattern)
            dt.format(fmt)
        }.getOrDefault(formatted)
    }

    val json by lazy { Json { prettyPrint = true } }

    val urlPattern = Regex("\\bhttps?://[^\\s<]+")

    fun labelsFor(locale: String): Labels = if (locale == "en") enLabels else ruLabels

    private val ruLabels = Labels(
        exported = "Экспортировано",
        messages = "Сообщений",
        photo = "Фото",
        video = "Видео",
        voice = "Голосовое",
        round = "Видеосообщение",
        file = "Файл",
        audio = "Аудио",
        sticker = "Стикер",
        poll = "Опрос",
        forwarded = "Переслано от",
        reply = "В ответ на",
        edited = "изменено",
        unknown = "Неизвестный",
        hidden = "Скрытый отправитель",
        system = "Служебное сообщение",
    )

    private val enLabels = Labels(
        exported = "Exported",
        messages = "Messages",
        photo = "Photo",
        video = "Video",
        voice = "Voice message",
        round = "Video message",
        file = "File",
        audio = "Audio",
        sticker = "Sticker",
        poll = "Poll",
        forwarded = "Forwarded from",
        reply = "In reply to",
        edited = "edited",
        unknown = "Unknown",
        hidden = "Hidden sender",
        system = "Service message",
    )
}

package app.attachment3

import app.chat.ui.ChatUiHelpers
import app.locale.StringResolver
import app.locale.StringResources
import app.markdown.MarkdownFormatter
import com.mirafen.data.remote.dto.AttachmentDto
import com.mirafen.data.remote.dto.LastMessageDto

object MessagePreview {
  val kindLabels = mapOf(
    "голос" to "Голосовое сообщение",
    "голосовое" to "Голосовое сообщение",
    "фото" to "Фото",
    "видео" to "Видео",
    "аудио" to "Аудио",
    "файл" to "Файл",
  )
  val mentionPattern = Regex("^\\[([^\\]]+)]\\s*")

  /**
   * Each attachment becomes a Russian tag word, duplicates are dropped in first-seen order and at
   * most three are kept, e.g. image, image, voice gives "[фото] [голосовое]"; these words are keys
   * of kindLabels, so previewText can read them back.
   */
  fun attachmentKinds(attachments: List<AttachmentDto>): String =
    attachments.map {
      when (it.type) {
        "image" -> "фото"
        "video" -> "видео"
        "audio" -> if (it.isVoice) "голосовое" else "аудио"
        else -> "файл"
      }
    }.distinct().take(3).joinToString(" ") { "[$it]" }

  fun previewText(dto: LastMessageDto?): String {
    if (dto == null) return ""
    val cleaned = MarkdownFormatter.format(dto.content).trim()
    if (dto.type == "system") {
      val system = dto.system
      if (system != null) {
        // System text uses the fallback language's resources, not the current language, and
        // returns the cleaned text unchanged when those resources are missing.
        val resources = StringResolver.resourcesFor(StringResolver.fallbackLanguage)
        if (resources != null) return ChatUiHelpers.getSystemEventText(resources, system, cleaned)
      }
      return cleaned
    }
    if (dto.type == "poll") return if (cleaned.isNotEmpty()) String.format(StringResources.t("Опрос: %s"), cleaned) else StringResources.t("Опрос")
    if (dto.type == "todo") return if (cleaned.isNotEmpty()) String.format(StringResources.t("Список: %s"), cleaned) else StringResources.t("Список")

    // Leading "[kind]" tags are collected as localized labels
    var remaining = cleaned
    val kinds = mutableListOf<String>()
    while (true) {
      // Each match consumes at least a bracket pair, so the loop always ends. Unknown tags are
      // stripped from the remaining text without adding a label.
      val m = mentionPattern.find(remaining) ?: break
      val label = kindLabels[m.groupValues[1].lowercase()]
      if (label != null) {
        // Labels are compared after translation, so two tags mapping to the same label count once.
        StringResources.t(label).let { if (it !in kinds) kinds.add(it) }
      }
      remaining = remaining.substring(m.value.length)
    }

    if (kinds.isNotEmpty()) {
      val tail = kinds.joinToString(", ")
      // For example, "[фото] [видео] hi" gives the two translated labels joined by a comma, then a
      // colon and "hi".
      return if (remaining.trim().isNotEmpty()) "$tail: ${remaining.trim()}" else tail
    }

    // When no tag was recognised, the original cleaned text is returned, including any unknown
    // bracketed tags.
    return when (dto.type) {
      "media" -> cleaned.ifEmpty { StringResources.t("Медиа") }
      "file" -> {
        if (cleaned.isNotEmpty()) cleaned else StringResources.t("Файл")
      }
      else -> cleaned
    }
  }
}

package app.locale

/**
 * Texts in the app's current language (see [StringResolver]). The forms that take the composer are
 * the ones composables call; the text is the same, resolved when the composable runs.
 */
object StringResources {
    @JvmStatic fun current(): String = StringResolver.current()
    @JvmStatic fun currentLanguage(): String = StringResolver.currentLanguage()

    /** The composition's language (the same local as [StringResolver.LocalLanguage]). */
    val LocalLanguage get() = StringResolver.LocalLanguage

    @JvmStatic fun translate(language: String, text: String): String = StringResolver.translate(language, text)
    @JvmStatic fun translate(text: String): String = StringResolver.translate(StringResolver.current(), text)
    @JvmStatic fun localized(text: String): String = translate(text)
    @JvmStatic fun t(text: String): String = translate(text)
    @JvmStatic fun get(text: String): String = translate(text)

    // Composer forms: the composer is the real one or the recovered code's wrapper of it.
    @JvmStatic fun localize(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun localized(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun stringResource(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun getString(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun text(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun c(text: String, composer: Any?): String = translate(text)
    @JvmStatic fun translate(text: String, composer: f1.p_2): String = translate(text)

    /** A text written in both languages: [en] when the app is in English, else [ru]. */
    @JvmStatic @JvmOverloads fun pick(ru: String, en: String, composer: Any? = null): String = if (StringResolver.current() == "en") en else ru

    /**
     * How long ago an ISO-8601 time was, for lists of sessions: "только что", minutes, hours, "вчера",
     * then the date; in English when [language] is "en". Blank or unreadable times give "".
     */
    @JvmStatic fun formatRelativeTime(iso: String?, language: String): String {
        if (iso.isNullOrBlank()) return ""
        val instant = runCatching { java.time.OffsetDateTime.parse(iso).toInstant() }
            .recoverCatching { java.time.Instant.parse(iso) }.getOrNull() ?: return ""
        val en = language == "en"
        val zone = java.time.ZoneId.systemDefault()
        val now = java.time.Instant.now()
        val minutes = java.time.Duration.between(instant, now).toMinutes()
        val days = java.time.temporal.ChronoUnit.DAYS.between(instant.atZone(zone).toLocalDate(), now.atZone(zone).toLocalDate())
        return when {
            minutes < 1 -> if (en) "just now" else translate(language, "только что")
            minutes < 60 -> if (en) "$minutes min ago" else "$minutes мин назад"
            days == 0L -> if (en) "${minutes / 60} h ago" else "${minutes / 60} ч назад"
            days == 1L -> if (en) "yesterday" else translate(language, "вчера")
            else -> java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy").format(instant.atZone(zone))
        }
    }

    /** A string resource by id, in the app's language. */
    @JvmStatic fun getString(id: Int, composer: Any?): String {
        val language = StringResolver.current()
        return StringResolver.resourcesFor(language)?.getString(id) ?: ""
    }
}

package app.locale

/** A text given in both languages, picked by the app's language (ScheduledBadge). */
object LocalizedText {
    @JvmStatic
    fun pick(ru: String, en: String): String = StringResources.pick(ru, en, null)
}

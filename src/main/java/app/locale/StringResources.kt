package app.locale

/** Texts in the app's current language, for callers outside composition (see [StringResolver]). */
object StringResources {
    fun current(): String = StringResolver.current()
    fun currentLanguage(): String = StringResolver.currentLanguage()

    fun translate(language: String, text: String): String = StringResolver.translate(language, text)
    fun translate(text: String): String = StringResolver.translate(StringResolver.current(), text)
    fun localized(text: String): String = translate(text)
    fun t(text: String): String = translate(text)
    fun get(text: String): String = translate(text)
}

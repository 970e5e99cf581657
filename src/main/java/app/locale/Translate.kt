package app.locale

// Top-level forms of StringResolver for callers outside composition: a language, then a
// Russian literal that is looked up in that language.

fun currentLanguage(): String = StringResolver.currentLanguage()
fun currentLocale(): String = StringResolver.currentLocale()
fun translate(language: String, text: String): String = StringResolver.translate(language, text)
fun getString(text: String): String = StringResolver.translate(StringResolver.current(), text)

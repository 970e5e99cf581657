package app.locale

/** A Russian literal in the app's current language (StringTable), as the chat thread's labels read it. */
fun localize(text: String): String = StringResolver.translate(StringResolver.currentLanguage(), text)

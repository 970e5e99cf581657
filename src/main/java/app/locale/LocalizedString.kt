package app.locale

/** A Russian literal in the app's current language (see [StringResolver]). */
fun localizedString(text: String): String = StringResolver.translate(StringResolver.current(), text)

/** A plural resource for [count] in the app's current language ("%d подписчика"); "" before the app has a context. */
fun localizedPlural(id: Int, count: Int): String =
    StringResolver.resourcesFor(StringResolver.current())?.getQuantityString(id, count, count) ?: ""

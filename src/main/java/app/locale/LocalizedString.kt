package app.locale

/** A Russian literal in the app's current language (see [StringResolver]); the name the chat list's files use. */
fun localizedString(text: String): String = StringResources.translate(text)

/** The same, under the name the chat thread's files use. */
fun localize(text: String): String = StringResources.translate(text)

/** A plural resource for [count] in the app's current language ("%d подписчика"); "" before the app has a context. */
fun localizedPlural(id: Int, count: Int): String =
    StringResolver.resourcesFor(StringResolver.current())?.getQuantityString(id, count, count) ?: ""

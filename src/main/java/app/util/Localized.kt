package app.util

import app.locale.StringResolver

/**
 * Picks the text of a pair written out in both languages (texts with values in them, which the
 * string table can't hold): English only when the app's language is exactly "en", as elsewhere.
 */
fun localized(ru: String, en: String): String = if (StringResolver.currentLanguage() == "en") en else ru

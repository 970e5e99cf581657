package app.util

import app.locale.StringResources

/**
 * Picks the text of a pair written out in both languages (texts with values in them, which the
 * string table can't hold): English only when the app's language is "en" (StringResources.pick).
 */
fun localized(ru: String, en: String): String = StringResources.pick(ru, en, null)

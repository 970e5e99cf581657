package l10n

import app.locale.StringResolver

/** Texts written in both languages at the call site (counts with plurals the table can't hold). */
object LocalizedText {
    /** [en] when the composition's language is English, else [ru]. */
    @JvmStatic
    fun pick(ru: String, en: String, composer: f1.p_2): String =
        if (composer.k(StringResolver.LocalLanguage) == "en") en else ru
}

package helpers

import androidx.compose.runtime.Composer

/** The compiler's outlined text of a replace group (ConversationUiLambda kind 2), written from its call. */
object IndexedName {
    /** [label], translated, read inside a replace group under [key]. */
    @JvmStatic
    fun replaceGroupText(composer: Composer, key: Int, label: String, composer2: Composer, flag: Boolean): String {
        composer.startReplaceGroup(key)
        val text = app.locale.StringResources.localized(label)
        composer.endReplaceGroup()
        return text
    }
}

package linkify

import java.util.regex.Pattern

/** The URL pattern a bubble looks for in its text (Android's web-URL pattern), as field [UrlRegex.m]. */
object UrlPatterns {
    class UrlRegex(@JvmField val m: Pattern)

    @JvmField
    val regex = UrlRegex(android.util.Patterns.WEB_URL)
}

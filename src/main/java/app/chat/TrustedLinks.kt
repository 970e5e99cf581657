package app.chat

import java.net.URI

    // Returns the trimmed link only if it is https without user info and its host is the app host,
    // one of its subdomains or one of the allowed hosts.
    object TrustedLinks {
        val appHost: String = URI("https://messenger.example").host.lowercase()
        val allowedHosts: Set<String> = setOf("play.google.com")

        fun trustedUrl(raw: String?, allowedHosts: Set<String> ): String? {
            val source = raw?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            val uri = runCatching { URI(source) }.getOrNull() ?: return null
            if (!uri.scheme.equals("https", ignoreCase = true) || uri.rawUserInfo != null) return null
            // The host is lowercased and a trailing dot is dropped, so "Messenger.Example."
            // compares equal to appHost.
            val host = uri.host?.lowercase()?.trimEnd('.') ?: return null
            // Because of the leading dot, "xmessenger.example" does not match while
            // "a.messenger.example" does.
            val trusted =
                host == appHost || host.endsWith(".$appHost") || allowedHosts.contains(host)
            return source.takeIf { trusted }
        }
    }

/*
 * Builds cache keys for URIs. Android resource URIs get the uiMode night bits appended, so day and
 * night variants get separate keys. Any other URI uses its plain string form.
 */
package app.imagekeys

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import request.RequestContext

class ResourceUriKeyer : KeyGenerator<Uri> {
    override fun key(
        data: Uri,
        context: RequestContext,
    ): String {
        val uri = data
        if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return uri.toString()
        val uiMode = context.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return "$uri-$uiMode"
    }
}

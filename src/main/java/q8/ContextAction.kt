package q8

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.auth.AuthUrls

/** A click that needs only a Context. Kind 2 opens the bot API documentation in the browser. */
class ContextAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            2 -> {
                val url = AuthUrls.baseUrl.newBuilder().addPathSegments("docs/bots").build().toString()
                // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity; a device
                // without a browser leaves the tap without effect.
                runCatching {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        }
    }
}

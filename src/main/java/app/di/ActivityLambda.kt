/*
 * A one-argument function whose branch is picked by kind: kind 0 casts its argument to Uri and
 * returns a Boolean check result, and any other kind casts it to a Long chat id, opens that chat
 * through the activity's navTargetStore and returns Unit.
 */
package app.di

import android.net.Uri
import com.mirafen.MainActivity
import java.util.Locale

class ActivityLambda(
    private val activity: MainActivity,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val uri = arg as Uri
                // A content:// URI passes only when its authority starts with this
                // app's package name; other schemes always pass.
                var blocked = false
                if (uri.scheme.equals("content", ignoreCase = true)) {
                    val authority = uri.authority
                    if (authority != null) {
                        blocked = !authority.lowercase(Locale.ROOT)
                            .startsWith(activity.packageName.lowercase(Locale.ROOT))
                    }
                }
                // Case is ignored on both sides, and a content URI with no authority stays
                // unblocked, so it returns true.
                return !blocked
            }
            else -> {
                val chatId = arg as Long
                activity.navTargetStore.openChat(chatId, null)
                return Unit
            }
        }
    }
}

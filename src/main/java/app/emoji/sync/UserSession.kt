/*
 * Caches the signed-in user in a StateFlow backed by a SharedPreferences file that holds the user
 * as JSON and, separately, its id. At construction the JSON is decoded, and a failed decode gives
 * null. saveUser and clear update memory first and then queue asynchronous writes.
 */
package app.emoji.sync

import android.content.Context
import com.mirafen.data.remote.dto.UserDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.Json

class UserSession(context: Context, private val json: Json) {

    private val prefs = context.getSharedPreferences("minchat_current_user", Context.MODE_PRIVATE)

    private val currentUser = MutableStateFlow(
        prefs.getString("user_json", null)?.let {
            runCatching { json.decodeFromString(UserDto.serializer(), it) }.getOrNull()
        }
    )

    val currentUserFlow: StateFlow<UserDto?> = currentUser.asStateFlow()

    fun getUserId(): Long? {
        currentUser.value?.id?.let { return it }
        // Falls back to the stored id when no user is in memory, for example when the JSON failed
        // to decode. The default 0, or any non-positive id, means none, while a stored 42 returns
        // 42.
        val cached = prefs.getLong("user_id", 0L)
        return cached.takeIf { it > 0L }
    }

    fun clear() {
        currentUser.value = null
        prefs.edit()
            .remove("user_id")
            .remove("user_json")
            .apply()
    }

    fun saveUser(user: UserDto?) {
        currentUser.value = user
        if (user != null) {
            val encoded = runCatching { json.encodeToString(UserDto.serializer(), user) }.getOrNull()
            prefs.edit()
                .putLong("user_id", user.id)
                .apply {
                    if (encoded != null) {
                        putString("user_json", encoded)
                    }
                }
                .apply()
        }
    }
}

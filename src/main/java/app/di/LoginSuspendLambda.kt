/*
 * Activity extensions for invite codes: submitLoginCode waits for the first loggedIn value and
 * posts a translated INFO message when the user is already signed in, otherwise storing the
 * trimmed, upper-cased code, while collectLoginCode suspends collecting StringResolver updates.
 */
package app.di

import app.chat2.ToastType
import app.locale.StringResolver
import app.ripple.StateEmitter
import com.mirafen.MainActivity
import kotlinx.coroutines.flow.first
import java.util.Locale

suspend fun MainActivity.submitLoginCode(code: String) {
    val loggedIn = appStateHolder.loggedIn.first()
    if (loggedIn) {
        sessionHolder.addMessage(
            StringResolver.translate(
                StringResolver.currentLocale(),
                "Вы уже вошли. Инвайт нужен только для регистрации.",
            ),
            ToastType.INFO,
        )
    } else {
        val normalized = code.trim().uppercase(Locale.ROOT)
        // Example: " ab1 " becomes "AB1", while all-whitespace input trims to empty and leaves
        // inviteCode unchanged.
        if (normalized.length > 0) {
            navTargetStore.inviteCode.value = normalized
        }
    }
}

suspend fun MainActivity.collectLoginCode(code: String) {
    StringResolver.updates.collect(StateEmitter(code, 9, this))
}

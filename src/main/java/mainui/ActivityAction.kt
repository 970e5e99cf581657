package mainui

import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import app.locale.StringResolver
import com.mirafen.MainActivity

/**
 * The lock screen's activity-bound actions (ScreenContentLambda 7): kind 0 runs once the code was
 * accepted (the local data store announces it is open again), kind 1 asks for a fingerprint and,
 * when it is recognised, lifts the lock as the code does.
 */
class ActivityAction(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.localCrypto.onUnlocked()
            else -> {
                val callback = object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                        activity.appLock.onUnlocked()
                        activity.localCrypto.onUnlocked()
                    }
                }
                val info = BiometricPrompt.PromptInfo.Builder()
                    .setTitle(StringResolver.translate(StringResolver.currentLanguage(), "Разблокировка"))
                    .setNegativeButtonText(StringResolver.translate(StringResolver.currentLanguage(), "Отмена"))
                    .setAllowedAuthenticators(androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG)
                    .build()
                BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
            }
        }
    }
}

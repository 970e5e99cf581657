/*
 * Runs one of several callbacks chosen by a case index, with the two captured values cast to the
 * types that case needs. Case 4 switches the call's audio output to the device whose description
 * equals the given id, then clears a captured flag. Case 18 builds a web view with cookies and
 * JavaScript on, loads a captured URL under an auth client and returns the view. Every other index
 * only returns Unit.
 */
package calls

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.runtime.MutableState
import app.call.CallManager
import app.call.CallViewModel
import app.settings.actions.AuthWebViewClient
import app.settings.actions.GoogleAuthViewModel

class `CallbackLambda`(
	val capturedA: Any?,
	val caseIndex: Int,
	val capturedB: Any?,
) : Function1<Any?, Any?> {
	override fun invoke(arg: Any?): Any? {
		when (caseIndex) {
			4 -> {
				val capturedA = capturedA as CallViewModel
				val capturedB = capturedB as MutableState<Any?>
				val id = arg as String
				val callManager = capturedA.callManager
				val audioSwitchHandler = callManager.room?.audioSwitchHandler
				val selectedDevice =
					audioSwitchHandler
						?.availableAudioDevices
						?.find { device ->
							CallManager.describeDevice(device) == id
						}
				// If no device matches the id, audio routing stays as it was, but the flag below
				// is still set to false.
				if (selectedDevice != null) {
					val currentHandler = callManager.room?.audioSwitchHandler
					if (currentHandler != null) {
						currentHandler.selectDevice(selectedDevice)
						callManager.updateAudioDevices(currentHandler.availableAudioDevices, selectedDevice)
						callManager.updateProximitySensor()
					}
				}
				capturedB.value = false
			}

			18 -> {
				val capturedA = capturedA as String
				val capturedB = capturedB as GoogleAuthViewModel
				val context = arg as Context
				CookieManager.getInstance().setAcceptCookie(true)
				val webView = WebView(context)
				// The third-party cookie setting applies to one view, so it can only be set once
				// the view exists.
				CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
				webView.settings.javaScriptEnabled = true
				webView.settings.domStorageEnabled = true
				webView.webViewClient = AuthWebViewClient(capturedB)
				webView.loadUrl(capturedA)
				return webView
			}

			else -> {
				// Kinds 0 to 3, 5 to 17, 19 and else: nothing in this app builds them (the Google sign-in
				// web view builds 18, the call screen's audio routes 4); they are in UnlaunchedCallbackLambdaKinds.kt.
			}
		}
		return Unit
	}
}

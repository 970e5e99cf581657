package overlay

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.chat2.AppToast
import app.chat2.ChatContentLambda
import com.mirafen.MainActivity
import kotlinx.coroutines.flow.StateFlow

/**
 * The root's toast host (ScreenContentLambda 7, top centre): the ToastController's messages, each
 * drawn by its recovered item body (ChatContentLambda kind 0, which removes it on a long click);
 * ToastController removes each one itself after its time.
 */
object OverlayUi {
    /** loggedIn is what the root passes; toasts show signed in or not. */
    @JvmStatic
    fun Overlay(toastFlow: StateFlow<*>, loggedIn: Boolean, modifier: Modifier, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            // The same ToastController singleton whose messages the flow carries.
            val toasts = (LocalContext.current as MainActivity).sessionHolder
            val messages by toastFlow.collectAsState()
            Column(modifier) {
                for (toast in messages as List<*>) {
                    toast as AppToast
                    key(toast.id) {
                        val shown = remember { MutableTransitionState(false).apply { targetState = true } }
                        AnimatedVisibility(visibleState = shown) {
                            ChatContentLambda(toast, 0, toasts).invoke(this, f1.p_2.wrap(currentComposer), 0)
                        }
                    }
                }
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

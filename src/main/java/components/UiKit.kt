package components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.chat2.AppToast
import app.chat2.ToastType

/** Shared pieces the recovered composables call with their composer (f1.p_2). */
object UiKit {
    /**
     * One toast of the overlay: its text on a surface coloured by its type (errors in the error
     * colours). A long press dismisses it before its timeout ([onLongClick]).
     */
    @JvmStatic
    fun ToastItem(toast: AppToast, onLongClick: () -> Unit, composer: f1.p_2, changed: Int) {
        val content: @Composable () -> Unit = {
            val colors = MaterialTheme.colorScheme
            val error = toast.type == ToastType.ERROR
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .testTag("toast")
                    .pointerInput(toast.id) { detectTapGestures(onLongPress = { onLongClick() }) },
                shape = MaterialTheme.shapes.medium,
                color = if (error) colors.errorContainer else colors.inverseSurface,
                contentColor = if (error) colors.onErrorContainer else colors.inverseOnSurface,
                shadowElevation = 4.dp
            ) {
                Text(toast.message, modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }
}

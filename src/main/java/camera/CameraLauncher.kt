package camera

import android.content.Context
import androidx.compose.ui.platform.LocalContext

/**
 * The string lookup that ChatActionLambda2's header icons call for their descriptions: a string
 * resource of the context the composer provides (Compose's stringResource in the compiled form).
 */
object CameraLauncher {
    @JvmStatic
    fun stringResource(id: Int, composer: f1.p_2): String = (composer.k(LocalContext) as Context).getString(id)
}

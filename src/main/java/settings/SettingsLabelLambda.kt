package settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The label of an accent swatch chip (app.chat2.ChatContentLambda case 1, kind 0): a dot of the
 * colour (ARGB). The block of an n1.f_2.c composable lambda, given the composer wrapped (f1.p_2).
 */
class SettingsLabelLambda(val color: Int, val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        val content: @Composable () -> Unit = {
            Box(Modifier.size(20.dp).background(Color(color), CircleShape))
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(f1.p_2.unwrap(composer), changed as Int)
    }
}

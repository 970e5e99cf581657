package screens

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * A chip's text label, as app.chat2.ChatContentLambda builds them (kind 4 a TTL option, 6 a date
 * preset): the block of an n1.f_2.c composable lambda, given the composer wrapped (f1.p_2).
 */
class TextLabelLambda(val text: String, val kind: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        val content: @Composable () -> Unit = { Text(text) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(f1.p_2.unwrap(composer), changed as Int)
    }
}

/*
 * Draws a bot message's inline keyboard in a composer that the caller hands in. renderReplyMarkup
 * runs Keyboard, which lays markup.inlineKeyboard out as a column of rows and renders each button
 * through renderInlineButton, which in turn draws Button. Colours travel between them as the raw
 * Long bits of Color values and are turned back into Color, so the theme's secondary container
 * pair reaches every button unchanged. Each render entry point also registers a restart lambda
 * that rebuilds ReplyMarkupLambda or InlineButtonLambda from the same arguments.
 */
package markup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.unit.dp
import app.chat4.InlineButtonLambda
import app.chat4.ReplyMarkupLambda
import com.mirafen.data.remote.dto.InlineKeyboardButtonDto
import com.mirafen.data.remote.dto.ReplyMarkupDto

/**
 * A bot's inline keyboard under its message, the bodies that ReplyMarkupLambda and
 * InlineButtonLambda restart. A press goes through ActionLambda kind 7: a URL opens, else the
 * button's callback data goes to [renderReplyMarkup]'s onAction.
 */
object MediaScheduler {
    @JvmStatic
    fun renderReplyMarkup(markup: ReplyMarkupDto, enabled: Boolean, onAction: Function1<*, *>, modifier: Modifier, composer: f1.p_2, changed: Int) {
        val c = composer.c0(0x2b1d7a01)
        // The lambda closes over the four arguments, so the body drawn here and a restarted body
        // see the same markup, enabled flag and callback.
        val content: @Composable () -> Unit = { Keyboard(markup, enabled, onAction, modifier) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(c.real, 0)
        // The safe call means no restart lambda is set when w() returns null; otherwise a restart
        // rebuilds ReplyMarkupLambda with the original changed value.
        c.w()?.d = { cc, _ -> ReplyMarkupLambda(markup, enabled, onAction, modifier, changed, 0).invoke(cc, 0) }
    }

    @JvmStatic
    fun renderInlineButton(button: InlineKeyboardButtonDto, enabled: Boolean, backgroundColor: Long, contentColor: Long, modifier: Modifier, onClick: Function0<*>, composer: f1.p_2, changed: Int) {
        val c = composer.c0(0x2b1d7a02)
        // Color(ULong) reads back the same bits that Keyboard packed with value.toLong(), since
        // the Long to ULong conversion is lossless.
        val content: @Composable () -> Unit = { Button(button, enabled, Color(backgroundColor.toULong()), Color(contentColor.toULong()), modifier, onClick) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(c.real, 0)
        // The restart lambda keeps the colours as Long, so they go through the same conversion
        // again on each rerun.
        c.w()?.d = { cc, _ -> InlineButtonLambda(button, enabled, backgroundColor, contentColor, modifier, onClick, changed).invoke(cc, 0) }
    }

    @Composable
    private fun Keyboard(markup: ReplyMarkupDto, enabled: Boolean, onAction: Function1<*, *>, modifier: Modifier) {
        val uriHandler = LocalUriHandler.current
        val colors = MaterialTheme.colorScheme
        Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // An empty inlineKeyboard gives an empty column, and an empty row gives a zero-height
            // Row that still takes one 4.dp gap.
            for (row in markup.inlineKeyboard) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    for (button in row) {
                        // Keyed on the button, onAction and uriHandler, so recompositions reuse
                        // one click object until one of those changes.
                        val onClick = remember(button, onAction, uriHandler) { app.call.ui.ActionLambda(button, onAction, uriHandler, 7) }
                        // The current composer is handed on in the form renderInlineButton takes.
                        val c = f1.p_2.wrap(androidx.compose.runtime.currentComposer)
                        // Weight 1 for every button splits a row evenly: two buttons each take
                        // half of what is left after one 4.dp gap.
                        renderInlineButton(button, enabled, colors.secondaryContainer.value.toLong(), colors.onSecondaryContainer.value.toLong(), Modifier.weight(1f), onClick, c, 0)
                    }
                }
            }
        }
    }

    @Composable
    private fun Button(button: InlineKeyboardButtonDto, enabled: Boolean, background: Color, content: Color, modifier: Modifier, onClick: Function0<*>) {
        // Padding comes after clickable, so the 8.dp inset is part of the tappable area. With
        // enabled false, taps do nothing but the button keeps its colours.
        Box(
            modifier.background(background, RoundedCornerShape(8.dp)).clickable(enabled = enabled) { onClick() }.padding(8.dp),
            contentAlignment = Alignment.Center,
        ) {
            // For example, the text "Docs" with a URL shows "Docs ↗", while a null or blank URL
            // shows just "Docs".
            Text(button.text + if (!button.url.isNullOrBlank()) " ↗" else "", color = content, style = MaterialTheme.typography.labelLarge)
        }
    }
}

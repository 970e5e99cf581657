/*
 * Captures the arguments of one MediaUtils.ChatMessageContent call so that it can be replayed as a
 * two-argument function. The first argument must be a Composer, and the second is ignored.
 */
package app.markdown;

import runtime.Composer;
import runtime.ComposerUtils;

import java.util.List;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.video.MediaUtils;

import androidx.compose.ui.Modifier;

import y1.ColorValues;

public final class TextRenderAction implements Function2 {
    public final String text;
    public final long fontSize;
    public final Modifier modifier;
    public final String tag;
    public final Function0 onClick;
    public final List items;
    public final ColorValues primaryColor;
    public final ColorValues secondaryColor;
    public final Function1 onAction;
    public final int defaults;

    public TextRenderAction(String text, long fontSize, Modifier modifier, String tag, Function0 onClick, List items, ColorValues primaryColor, ColorValues secondaryColor, Function1 onAction, int changed, int defaults) {
        this.text = text;
        this.fontSize = fontSize;
        this.modifier = modifier;
        this.tag = tag;
        this.onClick = onClick;
        this.items = items;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.onAction = onAction;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The flags come from updateChangedFlags(1), and defaults is passed after them unchanged
        // as the last argument.
        int flags = ComposerUtils.updateChangedFlags(1);
        MediaUtils.ChatMessageContent(text, fontSize, modifier, tag, onClick, items, primaryColor, secondaryColor, onAction, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}

/*
 * Captures every argument of one MediaUtils.RenderMessageLine call so that it can be run again
 * later as a two-argument function. The first argument must be a Composer, and the second is
 * ignored.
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

public final class StyledRenderAction implements Function2 {
    public final String text;
    public final long fontSize;
    public final MarkdownColors colors;
    public final String tag;
    public final long lineHeight;
    public final Function0 onClick;
    public final List items;
    public final long letterSpacing;
    public final Function1 onAction;
    public final int changed;

    public StyledRenderAction(String text, long fontSize, MarkdownColors colors, String tag, long lineHeight, Function0 onClick, List items, long letterSpacing, Function1 onAction, int changed) {
        this.text = text;
        this.fontSize = fontSize;
        this.colors = colors;
        this.tag = tag;
        this.lineHeight = lineHeight;
        this.onClick = onClick;
        this.items = items;
        this.letterSpacing = letterSpacing;
        this.onAction = onAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // ORs the low bit into the captured changed mask before passing it through
        // updateChangedFlags.
        int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
        // Every stored field goes through unchanged and in declaration order, followed by the
        // composer and the computed flags.
        MediaUtils.RenderMessageLine(text, fontSize, colors, tag, lineHeight, onClick, items, letterSpacing, onAction, composer, flags);
        return Unit.INSTANCE;
    }
}

/*
 * Holds everything needed to draw one inline keyboard button and, each time it is invoked with a
 * composer, runs MediaScheduler.renderInlineButton again with those same stored values. The
 * button, enabled flag, colours, modifier and click handler are fixed at construction, so drawing
 * different content needs a new instance.
 */
package app.chat4;

import com.mirafen.data.remote.dto.InlineKeyboardButtonDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import markup.MediaScheduler;
import runtime.Composer;
import runtime.ComposerUtils;

public final class InlineButtonLambda implements Function2 {
    public final InlineKeyboardButtonDto button;
    public final boolean enabled;
    /**
     * Both colours go to the renderer as raw longs, with no conversion here.
     */
    public final long backgroundColor;
    public final long contentColor;
    public final Modifier modifier;
    public final Function0 onClick;
    /**
     * Kept only to derive flags; the low bit is set before conversion, so a stored 6 becomes 7.
     */
    private final int changed;

    public InlineButtonLambda(InlineKeyboardButtonDto inlineKeyboardButtonDto, boolean enabled, long backgroundColor, long contentColor, Modifier modifier, Function0 onClick, int changed) {
        this.button = inlineKeyboardButtonDto;
        this.enabled = enabled;
        this.backgroundColor = backgroundColor;
        this.contentColor = contentColor;
        this.modifier = modifier;
        this.onClick = onClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // The flags are rebuilt from the constructor's changed value on each call. The invoke
        // argument does not reach the renderer.
        int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
        MediaScheduler.renderInlineButton(this.button, this.enabled, this.backgroundColor, this.contentColor, this.modifier, this.onClick, composer, flags);
        return Unit.INSTANCE;
    }
}

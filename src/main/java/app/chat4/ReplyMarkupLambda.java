/*
 * Redraws a reply keyboard: each invocation passes the stored markup, enabled flag, action
 * callback and modifier to MediaScheduler.renderReplyMarkup with the composer it receives. Both
 * switch branches make the same call, so kind does not affect the output.
 */
package app.chat4;

import com.mirafen.data.remote.dto.ReplyMarkupDto;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import androidx.compose.ui.Modifier;
import markup.MediaScheduler;
import runtime.Composer;
import runtime.ComposerUtils;

public final class ReplyMarkupLambda implements Function2 {
    public final int kind;
    public final ReplyMarkupDto markup;
    public final boolean enabled;
    public final Function1 onAction;
    public final Modifier modifier;
    /**
     * Flags are always derived from this stored value, never from the second argument of invoke.
     */
    public final int $changed;

    public ReplyMarkupLambda(ReplyMarkupDto replyMarkupDto, boolean enabled, Function1 onAction, Modifier modifier, int changed, int kind) {
        this.kind = kind;
        this.markup = replyMarkupDto;
        this.enabled = enabled;
        this.onAction = onAction;
        this.modifier = modifier;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                // The low bit is forced on before conversion: a stored 0 becomes 1, while a stored
                // 5 stays 5.
                int flags = ComposerUtils.updateChangedFlags(this.$changed | 1);
                MediaScheduler.renderReplyMarkup(this.markup, this.enabled, this.onAction, this.modifier, composer, flags);
                break;
            }
            default: {
                Composer composer = (Composer) composerObject;
                int flags = ComposerUtils.updateChangedFlags(this.$changed | 1);
                MediaScheduler.renderReplyMarkup(this.markup, this.enabled, this.onAction, this.modifier, composer, flags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}

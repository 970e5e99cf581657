/*
 * No-argument callback that marks a bot for confirmation on BotsViewModel. Kind 0 sets the bot as
 * the token-confirmation target, and any other kind sets it as the delete-confirmation target.
 * SettingsCallbackAction clears the same two targets by passing null.
 */
package app.settings;

import com.mirafen.data.remote.dto.BotDto;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class BotCallbackAction implements Function0 {
    public final int kind;
    public final BotsViewModel this$0;
    public final BotDto $bot;

    public BotCallbackAction(BotsViewModel botsViewModel, BotDto botDto, int i) {
        this.kind = i;
        this.this$0 = botsViewModel;
        this.$bot = botDto;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.this$0.setConfirmToken(this.$bot);
                break;
            default:
                this.this$0.setConfirmDelete(this.$bot);
                break;
        }
        return Unit.INSTANCE;
    }
}

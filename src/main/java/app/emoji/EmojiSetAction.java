/*
 * Zero-argument callback that starts a background task for one emoji set in the view model's
 * scope, choosing the task mode from $r8$classId.
 */
package app.emoji;

import androidx.lifecycle.ViewModelKt;
import app.chat3.CoroutineLauncher;
import com.mirafen.data.remote.dto.EmojiSetDto;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmojiSetAction implements Function0 {
    public final EmojiSetsViewModel viewModel;
    public final EmojiSetDto emojiSet;
    /**
     * Selects the task: 0 gives EmojiSetTaskLambda mode 0, and any other value gives mode 1.
     */
    public final int $r8$classId;

    public EmojiSetAction(EmojiSetsViewModel emojiSetsViewModel, EmojiSetDto emojiSetDto, int i) {
        this.$r8$classId = i;
        this.viewModel = emojiSetsViewModel;
        this.emojiSet = emojiSetDto;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                EmojiSetsViewModel emojiSetsViewModel = this.viewModel;
                // Each invocation launches a new coroutine in viewModelScope, so the work is tied
                // to the view model's lifetime and cancelled when it is cleared, while the
                // callback returns at once.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(emojiSetsViewModel), null, null, new EmojiSetTaskLambda(emojiSetsViewModel, this.emojiSet, null, 0), 3);
                break;
            default:
                EmojiSetsViewModel emojiSetsViewModel2 = this.viewModel;
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(emojiSetsViewModel2), null, null, new EmojiSetTaskLambda(emojiSetsViewModel2, this.emojiSet, null, 1), 3);
                break;
        }
        return Unit.INSTANCE;
    }
}

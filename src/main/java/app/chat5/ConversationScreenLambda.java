/*
 * Calls ChatScreens.ChatListScreen again with captured callbacks, an optional timeout, a Modifier
 * and the view model, using the Composer given as its first argument. It handles flags differently
 * from ConversationContentLambda. The recomputed flags always start from the constant 1, and the
 * captured changedFlags are passed through untouched as the last argument.
 */
package app.chat5;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerUtils;
import androidx.compose.ui.Modifier;

public final class ConversationScreenLambda implements Function2 {
    public final Function1 onDismiss;
    public final Function0 contentA;
    public final Function0 contentB;
    public final Function0 contentC;
    public final Function0 contentD;
    public final Function0 contentE;
    public final Function0 contentF;
    public final Function0 contentG;
    /**
     * Boxed Long, so the screen can receive null.
     */
    public final Long timeoutMillis;
    public final Modifier previewState;
    public final ConversationListViewModel viewModel;
    public final int changedFlags;

    /**
     * The changed parameter is not stored; only changedFlags is kept for invoke.
     */
    public ConversationScreenLambda(Function1 onDismiss, Function0 contentA, Function0 contentB, Function0 contentC, Function0 contentD, Function0 contentE, Function0 contentF, Function0 contentG, Long timeoutMillis, Modifier previewState, ConversationListViewModel viewModel, int changed, int changedFlags) {
        this.onDismiss = onDismiss;
        this.contentA = contentA;
        this.contentB = contentB;
        this.contentC = contentC;
        this.contentD = contentD;
        this.contentE = contentE;
        this.contentF = contentF;
        this.contentG = contentG;
        this.timeoutMillis = timeoutMillis;
        this.previewState = previewState;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Both arguments are cast: the first to Composer, and the second to Integer with its value
        // ignored.
        Composer composer = (Composer) first;
        ((Integer) second).getClass();
        int changed = ComposerUtils.updateChangedFlags(1);
        ChatScreens.ChatListScreen(this.onDismiss, this.contentA, this.contentB, this.contentC, this.contentD, this.contentE, this.contentF, this.contentG, this.timeoutMillis, this.previewState, this.viewModel, composer, changed, this.changedFlags);
        return Unit.INSTANCE;
    }
}

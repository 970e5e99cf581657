/*
 * Draws one dismiss button for a preview, choosing by actionIndex. Index 0 dismisses the invite
 * preview and any other index dismisses the channel preview. Each branch caches a bound reference
 * to the matching ConversationListViewModel method in the composition. It then passes that
 * reference to ButtonKt.Button as the click handler, with a shared content lambda from
 * ComposableSingletons.
 */
package app.chat5;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.Composer;
import runtime.ComposerCompanion;
import kotlin.jvm.internal.FunctionAdapter;
import app.chat4.ActionDispatcher2;
import app.ui.ButtonKt;

public final class DismissPreviewLambda implements Function2 {
    public final int actionIndex;
    public final ConversationListViewModel viewModel;

    public DismissPreviewLambda(ConversationListViewModel viewModel, int actionIndex) {
        this.actionIndex = actionIndex;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int index = this.actionIndex;
        switch (index) {
            case 0: {
                Composer composer = (Composer) first;
                // Skips only when the low two bits of the flags equal 2 and the composer allows
                // skipping. For example, flags 6 give 6 & 3 = 2 and may skip, while flags 7 give 3
                // and always draw.
                if ((((Number) second).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(1853402628);
                    ConversationListViewModel viewModel = this.viewModel;
                    boolean changed = composer.changed(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // The cached reference is rebuilt when the view model differs from the one
                    // seen last time, or when nothing has been remembered yet. This keeps the
                    // button bound to the current view model.
                    if (changed || rememberedValue == ComposerCompanion.empty) {
                        ActionDispatcher2 reference = new ActionDispatcher2(0, viewModel, ConversationListViewModel.class, "dismissInvitePreview", "dismissInvitePreview()V", 0, 4);
                        composer.updateRememberedValue(reference);
                        rememberedValue = reference;
                    }
                    FunctionAdapter callback = (FunctionAdapter) rememberedValue;
                    // Closes the group opened above before Button runs, so the Button call sits
                    // outside it. Each branch must pair its start and end calls.
                    composer.endReplaceableGroup(false);
                    ButtonKt.Button((Function0) callback, null, false, null, null, null, ComposableSingletons.composableA, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) first;
                if ((((Number) second).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(1853430149);
                    ConversationListViewModel viewModel = this.viewModel;
                    boolean changed = composer.changed(viewModel);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == ComposerCompanion.empty) {
                        // Same caching as index 0, bound to dismissChannelPreview instead.
                        ActionDispatcher2 reference = new ActionDispatcher2(0, viewModel, ConversationListViewModel.class, "dismissChannelPreview", "dismissChannelPreview()V", 0, 6);
                        composer.updateRememberedValue(reference);
                        rememberedValue = reference;
                    }
                    FunctionAdapter callback = (FunctionAdapter) rememberedValue;
                    composer.endReplaceableGroup(false);
                    ButtonKt.Button((Function0) callback, null, false, null, null, null, ComposableSingletons.composableC, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

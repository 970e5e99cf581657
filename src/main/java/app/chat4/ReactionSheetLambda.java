/*
 * Composable content for two actions on the conversation view model: kind 0 draws a Button wired
 * to clearSelection, and any other kind draws a ButtonGroup wired to closeReactionUsers. On each
 * pass it either skips or builds a function reference to the view model method. It keeps that
 * reference in the composer's remembered slot and reuses it while the same view model is passed.
 * The reference then goes in as the click handler, together with fixed content from
 * ConversationSingletons.
 */
package app.chat4;

import app.ui.ButtonKt;
import app.ui2.FunctionReferenceAdapter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionAdapter;
import runtime.Composer;
import runtime.ComposerCompanion;

public final class ReactionSheetLambda implements Function2 {
    public final int kind;
    /**
     * Bound into the remembered reference; a different instance makes the next pass build a fresh
     * reference.
     */
    public final ConversationViewModel viewModel;

    public ReactionSheetLambda(ConversationViewModel conversationViewModel, int kind) {
        this.kind = kind;
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceableGroup(-262511399);
                    ConversationViewModel conversationViewModel = this.viewModel;
                    // changed is called before rememberedValue on every pass that does not skip,
                    // so the slots are read in the same order each time.
                    boolean viewModelChanged = composer.changed(conversationViewModel);
                    Object remembered = composer.rememberedValue();
                    // Reuse the remembered reference unless the view model changed.
                    if (viewModelChanged || remembered == ComposerCompanion.empty) {
                        FunctionReferenceAdapter reference = new FunctionReferenceAdapter(0, conversationViewModel, ConversationViewModel.class, "clearSelection", "clearSelection()V", 0, 12);
                        composer.updateRememberedValue(reference);
                        remembered = reference;
                    }
                    FunctionAdapter onClick = (FunctionAdapter) remembered;
                    // The group closes before the button is drawn, so it covers only the
                    // remembered reference.
                    composer.endReplaceableGroup(false);
                    ButtonKt.Button((Function0) onClick, null, false, null, ConversationSingletons.clearSelectionContent, composer, 196608, 30);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerObject;
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // This branch follows the same skip and remember steps as kind 0, but under a
                    // different group key and method.
                    composer.startReplaceableGroup(-1624084546);
                    ConversationViewModel conversationViewModel = this.viewModel;
                    boolean viewModelChanged = composer.changed(conversationViewModel);
                    Object remembered = composer.rememberedValue();
                    if (viewModelChanged || remembered == ComposerCompanion.empty) {
                        FunctionReferenceAdapter reference = new FunctionReferenceAdapter(0, conversationViewModel, ConversationViewModel.class, "closeReactionUsers", "closeReactionUsers()V", 0,
                                20);
                        composer.updateRememberedValue(reference);
                        remembered = reference;
                    }
                    FunctionAdapter onClick = (FunctionAdapter) remembered;
                    composer.endReplaceableGroup(false);
                    // ButtonGroup receives the reference as its first argument and the close
                    // content from ConversationSingletons.
                    ButtonKt.ButtonGroup((Function0) onClick, null, false, null, null, null, ConversationSingletons.closeReactionUsersContent, composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}

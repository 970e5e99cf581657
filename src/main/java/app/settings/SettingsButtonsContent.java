/*
 * Draws one TextButton for the bot settings screen, chosen by kind. Kinds 0 and 2 call regenerate
 * and delete on the BotsViewModel through LoginActionDispatcher. Kinds 1 and 3 go through
 * SettingsCallbackAction and clear the pending token target or the pending delete target. In every
 * branch the callback lives in a composer slot and is rebuilt only when the view model changes or
 * the slot is empty, and drawing is skipped when the composer allows it.
 */
package app.settings;

import app.settings.actions.LoginActionDispatcher;
import app.ui.ButtonKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionAdapter;
import runtime.Composer;
import runtime.ComposerCompanion;

public final class SettingsButtonsContent implements Function2 {
    public final int kind;
    public final BotsViewModel $store;

    public SettingsButtonsContent(BotsViewModel botsViewModel, int i) {
        this.kind = i;
        this.$store = botsViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iIntValue = ((Number) obj2).intValue();
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // Skips only when (int & 3) == 2 and composer.isSkipping() is true; for example, 2
                // or 6 may skip, while 0, 1 and 3 always draw.
                if ((iIntValue & 3) != 2 || !composer.isSkipping()) {
                    composer.startGroup(330002559);
                    boolean zChanged = composer.changed(this.$store);
                    Object objNextSlot = composer.nextSlot();
                    // Reusing the slot value while the store is unchanged keeps the same callback
                    // object across recompositions; a changed store or an empty slot creates and
                    // records a fresh one.
                    if (zChanged || objNextSlot == ComposerCompanion.empty) {
                        objNextSlot = new LoginActionDispatcher(0, this.$store, BotsViewModel.class, "regenerate", "regenerate()V", 0, 4);
                        composer.recordValue(objNextSlot);
                    }
                    FunctionAdapter functionAdapter = (FunctionAdapter) objNextSlot;
                    // endGroup runs before TextButton, so the group covers only the callback
                    // lookup and not the button.
                    composer.endGroup(false);
                    // The label comes from BotScreenLambdas; the constants after the composer are
                    // the same in all four branches.
                    ButtonKt.TextButton((Function0) functionAdapter, null, false, null, null, null, BotScreenLambdas.regenerateLabel, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                if ((iIntValue & 3) != 2 || !composer2.isSkipping()) {
                    composer2.startGroup(330005862);
                    boolean zChanged2 = composer2.changed(this.$store);
                    Object objNextSlot2 = composer2.nextSlot();
                    if (zChanged2 || objNextSlot2 == ComposerCompanion.empty) {
                        // SettingsCallbackAction kind 2 shares case 0 there, so this button calls
                        // setConfirmToken(null).
                        objNextSlot2 = new SettingsCallbackAction(this.$store, 2);
                        composer2.recordValue(objNextSlot2);
                    }
                    Function0 function0 = (Function0) objNextSlot2;
                    composer2.endGroup(false);
                    ButtonKt.TextButton(function0, null, false, null, null, null, BotScreenLambdas.cancelRegenerateLabel, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
            case 2:
                Composer composer3 = (Composer) obj;
                if ((iIntValue & 3) != 2 || !composer3.isSkipping()) {
                    composer3.startGroup(330018235);
                    boolean zChanged3 = composer3.changed(this.$store);
                    Object objNextSlot3 = composer3.nextSlot();
                    if (zChanged3 || objNextSlot3 == ComposerCompanion.empty) {
                        // Same slot pattern as kind 0, under its own group key, with delete named
                        // as the target.
                        objNextSlot3 = new LoginActionDispatcher(0, this.$store, BotsViewModel.class, "delete", "delete()V", 0, 5);
                        composer3.recordValue(objNextSlot3);
                    }
                    FunctionAdapter functionAdapter3 = (FunctionAdapter) objNextSlot3;
                    composer3.endGroup(false);
                    ButtonKt.TextButton((Function0) functionAdapter3, null, false, null, null, null, BotScreenLambdas.deleteLabel, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
            default:
                Composer composer4 = (Composer) obj;
                if ((iIntValue & 3) != 2 || !composer4.isSkipping()) {
                    composer4.startGroup(330022663);
                    boolean zChanged4 = composer4.changed(this.$store);
                    Object objNextSlot4 = composer4.nextSlot();
                    if (zChanged4 || objNextSlot4 == ComposerCompanion.empty) {
                        // SettingsCallbackAction kind 3 reaches its default case, so this button
                        // calls setConfirmDelete(null).
                        objNextSlot4 = new SettingsCallbackAction(this.$store, 3);
                        composer4.recordValue(objNextSlot4);
                    }
                    Function0 function04 = (Function0) objNextSlot4;
                    composer4.endGroup(false);
                    ButtonKt.TextButton(function04, null, false, null, null, null, BotScreenLambdas.cancelDeleteLabel, composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}

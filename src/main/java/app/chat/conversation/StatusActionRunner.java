/*
 * Routes one stored label to one of five single-String composables by mode: 0 and 1 both call
 * ChatComposables.StatusText, 2 CameraLauncher.showLabel, 3 AttachmentHelper.CaptionLabel, 4
 * ConversationTypeTitle, and any other value UppercaseLabel. The Composer comes from invoke, whose
 * int argument is ignored.
 */
package app.chat.conversation;

import app.camera.CameraLauncher;
import app.chat.message.AttachmentHelper;
import app.chat.message.ChatComposables;
import app.chat.ui4.ConversationScreens;
import app.settings.transition.UiStrings;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class StatusActionRunner implements Function2 {
    public final int mode;
    public final String label;

    /**
     * The middle int is dropped, so every branch builds its flags from the constant 1.
     */
    public StatusActionRunner(String label, int unused, int mode) {
        this.mode = mode;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        switch (i) {
            case 0:
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                ChatComposables.StatusText(this.label, composer, updateChangedFlags);
                break;
            // Mode 1 repeats mode 0 exactly.
            case 1:
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(1);
                ChatComposables.StatusText(this.label, composer, updateChangedFlags2);
                break;
            case 2:
                int updateChangedFlags3 = ComposerUtils.updateChangedFlags(1);
                CameraLauncher.showLabel(this.label, composer, updateChangedFlags3);
                break;
            case 3:
                int updateChangedFlags4 = ComposerUtils.updateChangedFlags(1);
                AttachmentHelper.CaptionLabel(this.label, composer, updateChangedFlags4);
                break;
            case 4:
                int updateChangedFlags5 = ComposerUtils.updateChangedFlags(1);
                ConversationScreens.ConversationTypeTitle(this.label, composer, updateChangedFlags5);
                break;
            // Catches 5 and every value beyond 0 to 4, negatives included. For example, mode -1 or
            // 9 renders the label through UppercaseLabel.
            default:
                int updateChangedFlags6 = ComposerUtils.updateChangedFlags(1);
                UiStrings.UppercaseLabel(this.label, composer, updateChangedFlags6);
                break;
        }
        return Unit.INSTANCE;
    }
}

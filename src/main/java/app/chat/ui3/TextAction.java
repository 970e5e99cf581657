/*
 * Re-invokes one of two composables, chosen by mode. The String constructor sets mode 2, which
 * forwards text, isSelectable and onClick to ChatScreens.TextOption, deriving its flags from
 * maxLines with the low bit forced on. The List constructor takes its mode from the caller. Modes
 * 0 and 1 both forward the list, maxLines, isSelectable and onClick to
 * PlayerScreenKt.showQueueSheet, with flags derived from the constant 1. defaults is passed as the
 * last argument in every branch.
 */
package app.chat.ui3;

import app.chat5.ChatScreens;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class TextAction implements Function2 {
    public final int mode;
    /**
     * This is a String in mode 2 and a List in modes 0 and 1. The List constructor must therefore
     * be given mode 0 or 1, because any other value reaches the String cast and throws
     * ClassCastException.
     */
    public final Object text;
    public final boolean isSelectable;
    public final Function0 onClick;
    /**
     * In the List branches, this is passed as the queue sheet's second argument; in the String
     * branch, it supplies the flags value.
     */
    public final int maxLines;
    public final int defaults;

    public TextAction(String text, boolean isSelectable, Function0 onClick, int maxLines, int defaults) {
        this.mode = 2;
        this.text = text;
        this.isSelectable = isSelectable;
        this.onClick = onClick;
        this.maxLines = maxLines;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (mode) {
            case 0:
                List<MediaItem> list = (List) text;
                boolean z = isSelectable;
                Function0 function0 = onClick;
                int i = maxLines;
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerScreenKt.showQueueSheet(list, i, z, function0, composer, ComposerUtils.updateChangedFlags(1), defaults);
                break;
            case 1:
                List list2 = (List) text;
                boolean z2 = isSelectable;
                Function0 function02 = onClick;
                int i2 = maxLines;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                PlayerScreenKt.showQueueSheet(list2, i2, z2, function02, composer2, ComposerUtils.updateChangedFlags(1), defaults);
                break;
            default:
                String str = (String) text;
                boolean z3 = isSelectable;
                Function0 function03 = onClick;
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                // For example, maxLines 6 gives 6 | 1 = 7 before the update.
                int a = ComposerUtils.updateChangedFlags(maxLines | 1);
                ChatScreens.TextOption(str, z3, function03, composer3, a, defaults);
                break;
        }
        return Unit.INSTANCE;
    }

    public TextAction(List list, int maxLines, boolean isSelectable, Function0 onClick, int changed, int defaults, int mode) {
        this.mode = mode;
        this.text = list;
        this.maxLines = maxLines;
        this.isSelectable = isSelectable;
        this.onClick = onClick;
        this.defaults = defaults;
    }
}

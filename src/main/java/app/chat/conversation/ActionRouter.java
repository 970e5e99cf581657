/*
 * Four composable calls share one Function2 class. The constructor stores four untyped arguments,
 * a flags word and a mode; invoke, given a Composer and an int, casts the four values back to the
 * types the chosen call needs and calls it with the stored flags after setting bit 0. Mode 0
 * renders ChatComposables.LastMessagePreview, 1 LabeledIconRow, 2 TopBar, and any other value
 * InviteLinksSection. The caller must pair each mode with arguments of the matching types, because
 * a mismatch shows up only as a ClassCastException when invoke runs.
 */
package app.chat.conversation;

import app.chat.message.ChatComposables;
import app.chat.ui.ChatUiHelpers;
import app.chat.ui4.ConversationScreens;
import app.support.UiHelpers;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.Modifier;
import n1.a_2;

import com.mirafen.data.remote.dto.ConversationDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.Unit;

import runtime.Composer;
import runtime.ComposerUtils;

public final class ActionRouter implements Function2 {
    public final Object first;
    public final Object second;
    public final int mode;
    public final Object third;
    public final Object fourth;
    public final int flags;

    /**
     * General form: first to fourth must hold the types that the case for mode casts them to. For
     * example, mode 1 needs an ImageVector, two Strings and a Function0, in that order.
     */
    public ActionRouter(Object first, Object second, Object third, Object fourth, int flags, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    /**
     * Typed form fixed to mode 2. Its parameter order (String, Function0, String, a_2) is the
     * argument order TopBar receives, so second and first are swapped relative to the fields'
     * numbering.
     */
    public ActionRouter(String second, Function0 first, String third, a_2 fourth, int flags) {
        this.mode = 2;
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the mode chooses the target. The int argument is unboxed and then ignored, and only
        // the stored flags feed updateChangedFlags.
        switch (this.mode) {
            case 0:
                ConversationDto conversationDto = (ConversationDto) this.first;
                String str = (String) this.second;
                String str2 = (String) this.third;
                Modifier modifier2 = (Modifier) this.fourth;
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags = ComposerUtils.updateChangedFlags(this.flags | 1);
                ChatComposables.LastMessagePreview(conversationDto, str, str2, modifier2, composer, updateChangedFlags);
                break;
            case 1:
                ImageVector imageVector = (ImageVector) this.first;
                String str3 = (String) this.second;
                String str4 = (String) this.third;
                Function0 function0 = (Function0) this.fourth;
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(this.flags | 1);
                UiHelpers.LabeledIconRow(imageVector, str3, str4, function0, composer2, updateChangedFlags2);
                break;
            case 2:
                String str5 = (String) this.second;
                Function0 function02 = (Function0) this.first;
                String str6 = (String) this.third;
                a_2 composableLambda = (a_2) this.fourth;
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags3 = ComposerUtils.updateChangedFlags(this.flags | 1);
                ChatUiHelpers.TopBar(str5, function02, str6, composableLambda, composer3, updateChangedFlags3);
                break;
            // Reached by mode 3 and by every other value outside 0 to 2, including negatives.
            default:
                List list = (List) this.first;
                Function2 function2 = (Function2) this.second;
                Function1 function1 = (Function1) this.third;
                Function1 function12 = (Function1) this.fourth;
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                int updateChangedFlags4 = ComposerUtils.updateChangedFlags(this.flags | 1);
                ConversationScreens.InviteLinksSection(list, function2, function1, function12, composer4, updateChangedFlags4);
                break;
        }
        return Unit.INSTANCE;
    }
}

/*
 * Two-argument callback that replays one of five composable calls, picked by $r8$classId, using
 * three stored arguments and a stored change-flag int. The first two constructors fix the selector
 * at 3 and 4, while the general constructor takes it from its last argument. invoke casts the
 * stored Objects back to the types the chosen target expects, so a selector paired with non-null
 * arguments of the wrong type fails with ClassCastException. The first invoke argument is used as
 * the composer; the second is unboxed as a Number and its value dropped.
 */
package app.call.ui;

import app.chat.ui.ChatUiHelpers;
import app.call.CallParticipant;
import app.call.CallViewModel;
import app.linkpreview.LinkPreviewKt;
import app.markdown.MarkdownColors;
import app.video.MediaUtils;
import camera.CameraLauncher;
import com.mirafen.data.remote.dto.UserDto;
import java.util.List;
import kotlin.Unit;

public final class ChatDialogContent implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final int $changed;
    public final Object $modifier;
    public final Object $onClick;
    public final Object $onLongClick;

    /**
     * Fixed to selector 3: i becomes $changed, and the trailing int parameter is not stored.
     */
    public ChatDialogContent(int i, List list, kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, int i2) {
        this.$r8$classId = 3;
        this.$changed = i;
        this.$modifier = list;
        this.$onClick = function0;
        this.$onLongClick = function02;
    }

    /**
     * Fixed to selector 4: here the last int, not i, becomes $changed.
     */
    public ChatDialogContent(UserDto userDto, Boolean bool, kotlin.jvm.functions.Function0 function0, int i, int i2) {
        this.$r8$classId = 4;
        this.$modifier = userDto;
        this.$onClick = bool;
        this.$onLongClick = function0;
        this.$changed = i2;
    }

    /**
     * General form: i2 is the selector and i the change flags, so callers must pass arguments that
     * match that selector's casts in invoke.
     */
    public ChatDialogContent(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.$r8$classId = i2;
        this.$modifier = obj;
        this.$onClick = obj2;
        this.$onLongClick = obj3;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                CallParticipant callParticipant = (CallParticipant) this.$modifier;
                CallViewModel callViewModel = (CallViewModel) this.$onClick;
                androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.$onLongClick;
                f1.p_2 composer = (f1.p_2) obj;
                ((Number) obj2).intValue();
                // Cases 0 to 2 set the low bit of $changed and pass the result through f1.d_2.b0
                // as the flags argument.
                CallScreenKt.ParticipantTile(callParticipant, callViewModel, modifier2, composer, f1.d_2.b0(this.$changed | 1));
                return Unit.INSTANCE;
            case 1:
                String str = (String) this.$modifier;
                String str2 = (String) this.$onClick;
                androidx.compose.ui.Modifier modifier22 = (androidx.compose.ui.Modifier) this.$onLongClick;
                f1.p_2 composer2 = (f1.p_2) obj;
                ((Number) obj2).intValue();
                LinkPreviewKt.showImage(str, str2, modifier22, composer2, f1.d_2.b0(this.$changed | 1));
                return Unit.INSTANCE;
            case 2:
                String str3 = (String) this.$modifier;
                MarkdownColors markdownColors = (MarkdownColors) this.$onClick;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.$onLongClick;
                f1.p_2 composer3 = (f1.p_2) obj;
                ((Number) obj2).intValue();
                MediaUtils.RenderTextBlock(str3, markdownColors, function0, composer3, f1.d_2.b0(this.$changed | 1));
                return Unit.INSTANCE;
            case 3:
                List list = (List) this.$modifier;
                kotlin.jvm.functions.Function0 function02 = (kotlin.jvm.functions.Function0) this.$onClick;
                kotlin.jvm.functions.Function0 function03 = (kotlin.jvm.functions.Function0) this.$onLongClick;
                f1.p_2 composer4 = (f1.p_2) obj;
                ((Number) obj2).intValue();
                // Cases 3 and 4 instead pass f1.d_2.b0(1) as flags and hand $changed on as a
                // separate argument: first here, last for UserItem.
                CameraLauncher.Content(this.$changed, list, function02, function03, composer4, f1.d_2.b0(1));
                return Unit.INSTANCE;
            default:
                UserDto userDto = (UserDto) this.$modifier;
                Boolean bool2 = (Boolean) this.$onClick;
                kotlin.jvm.functions.Function0 function04 = (kotlin.jvm.functions.Function0) this.$onLongClick;
                f1.p_2 composer5 = (f1.p_2) obj;
                ((Number) obj2).intValue();
                ChatUiHelpers.UserItem(userDto, bool2, function04, composer5, f1.d_2.b0(1), this.$changed);
                return Unit.INSTANCE;
        }
    }
}

/*
 * Composable lambda with two modes: selector 0 replays CallScreenKt.VideoView, and any other
 * selector replays ConversationScreens.BlockedUsersSection. Both modes share the two booleans and
 * the change flags, while the three Object fields are cast to the types each target needs.
 */
package app.call.ui;

import app.chat.ui4.ConversationScreens;
import io.livekit.android.room.track.VideoTrack;
import java.util.List;
import kotlin.Unit;
import app.call.CallViewModel;

public final class VideoTrackContent implements kotlin.jvm.functions.Function2 {
    public final int $r8$classId;
    public final int $changed;
    public final boolean $isLocal;
    public final boolean $mirror;
    public final Object $onBack;
    public final Object $settings;
    public final Object $snackbarHostState;

    /**
     * Argument roles depend on the last int. For selector 0, obj is a VideoTrack, obj2 a
     * CallViewModel and obj3 a Modifier; otherwise they are a List, a Function1 and a Function0.
     */
    public VideoTrackContent(Object obj, boolean z, boolean z2, Object obj2, Object obj3, int i, int i2) {
        this.$r8$classId = i2;
        this.$settings = obj;
        this.$isLocal = z;
        this.$mirror = z2;
        this.$snackbarHostState = obj2;
        this.$onBack = obj3;
        this.$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                f1.p_2 composer = (f1.p_2) obj;
                CallViewModel callViewModel = (CallViewModel) this.$snackbarHostState;
                androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.$onBack;
                VideoTrack videoTrack = (VideoTrack) this.$settings;
                ((Number) obj2).intValue();
                // Both branches pass $changed with its low bit set through f1.d_2.b0, and both use
                // the first invoke argument as the composer.
                CallScreenKt.VideoView(videoTrack, this.$isLocal, this.$mirror, callViewModel, modifier2, composer, f1.d_2.b0(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                f1.p_2 composer2 = (f1.p_2) obj;
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.$snackbarHostState;
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.$onBack;
                List list = (List) this.$settings;
                ((Number) obj2).intValue();
                ConversationScreens.BlockedUsersSection(list, this.$isLocal, this.$mirror, function1, function0, composer2, f1.d_2.b0(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}

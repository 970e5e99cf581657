/*
 * Starts an audio or a video call path through CameraLauncher.launch. Kind 0 builds a
 * ConversationConnectLambda tagged "audio" and passes false. Every other kind uses "video" and
 * passes true. Both branches use the same launcher, context and permission state, and the lambda
 * carries the call view model, the call id and the state.
 */
package app.chat4;

import app.call.CallViewModel;
import android.content.Context;
import app.camera.CameraLauncher;

import kotlin.Unit;

public final class MediaCallAction implements kotlin.jvm.functions.Function0 {
    public final CallViewModel call;
    public final long callId;
    public final androidx.compose.runtime.MutableState state;
    public final androidx.activity.result.ActivityResultLauncher launcher;
    public final Context context;
    public final androidx.compose.runtime.MutableState permissionState;
    public final int kind;

    public MediaCallAction(CallViewModel call, long callId, androidx.compose.runtime.MutableState state, androidx.activity.result.ActivityResultLauncher launcher, Context context,
                      androidx.compose.runtime.MutableState permissionState, int kind) {
        this.kind = kind;
        this.call = call;
        this.callId = callId;
        this.state = state;
        this.launcher = launcher;
        this.context = context;
        this.permissionState = permissionState;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects audio; every other value, not just 1, selects video.
        switch (this.kind) {
            case 0: {
                ConversationConnectLambda conversationConnectLambda1 = new ConversationConnectLambda(call,
                        callId, "audio", state);
                // The lambda is created before launch is called and is handed over unrun. Whether
                // and when it runs is decided by launch.
                CameraLauncher.launch(launcher, context, permissionState , false, conversationConnectLambda1);
                return Unit.INSTANCE;
            }
            default: {
                ConversationConnectLambda conversationConnectLambda = new ConversationConnectLambda(call,
                        callId, "video", state);
                CameraLauncher.launch(launcher, context, permissionState  , true,  conversationConnectLambda);
                return Unit.INSTANCE;
            }
        }
    }
}

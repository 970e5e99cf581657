/*
 * When invoked with variant 0, starts voice recording unless chatUiState.getRecording() and
 * CameraLauncher.isRecording both report an active recording. It checks the RECORD_AUDIO
 * permission. If granted, it resets the recording states and asks ConversationViewModel to start;
 * if not, it launches the permission request. The outcome is returned as a Boolean. The only
 * constructor sets variant 0, and invoke throws IllegalStateException for any other value.
 */
package app.chat4;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import app.camera.CameraLauncher;
import android.content.Context;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

// Лямбда: в варианте 0 начинает запись голоса, в варианте 1 запускает загрузку вложения.
public final class RecordingAction implements Function0 {
    public final int variant;
    public final Object viewModel;
    public final MutableState recordingState;
    public final Object attachment;
    public final Object uploader;
    public final Object context; // Используется в v0 как Context, в v1 как Function0
    public final MutableState durationState;
    public final MutableState elapsedState;
    public final MutableState amplitudeState;
    public final MutableState errorState;

    // Конструктор для v0 (startVoice)
    public RecordingAction(ChatUiState viewModel, MutableState recordingState, ActivityResultLauncher attachment,
                    ConversationViewModel uploader, Context context, MutableState durationState,
                    MutableState elapsedState, MutableState amplitudeState, MutableState errorState) {
        this.variant = 0;
        this.viewModel = viewModel;
        this.recordingState = recordingState;
        this.attachment = attachment;
        this.uploader = uploader;
        this.context = context;
        this.durationState = durationState;
        this.elapsedState = elapsedState;
        this.amplitudeState = amplitudeState;
        this.errorState = errorState;
    }

    public final Object invoke() {
        switch (this.variant) {
            case 0: // startVoice (возвращает Boolean)

                ChatUiState chatUiState = (ChatUiState) this.viewModel;
                ActivityResultLauncher launcher = (ActivityResultLauncher) this.attachment;
                ConversationViewModel viewModel = (ConversationViewModel) this.uploader;
                Context context = (Context) this.context;

                boolean result = true;

                // If both sources report an active recording, nothing changes and true is
                // returned.
                if (!chatUiState.getRecording() || !CameraLauncher.isRecording(this.recordingState)) {
                    String permission = "android.permission.RECORD_AUDIO";
                    // 0 is PackageManager.PERMISSION_GRANTED.
                    boolean granted = ContextCompat.checkSelfPermission(context, permission) == 0;

                    if (granted) {
                        // The recording flag is set before startVoiceRecording is called, and it
                        // is cleared again below if that call returns false.
                        CameraLauncher.setFlag(this.recordingState, true);

                        Boolean falseValue = Boolean.FALSE;
                        // durationState and elapsedState receive Boolean false, while
                        // amplitudeState and errorState receive 0.0f. Code reading these states
                        // must expect those types.
                        this.durationState.setValue(falseValue);
                        this.elapsedState.setValue(falseValue);
                        this.amplitudeState.setValue(Float.valueOf(0.0f));
                        this.errorState.setValue(Float.valueOf(0.0f));

                        result = viewModel.startVoiceRecording();
                        if (!result) {
                            this.recordingState.setValue(falseValue);
                        }
                    } else {
                        // Without permission, the request is launched and false is returned.
                        // Recording does not start in this call.
                        launcher.launch(permission); // Запрашиваем разрешение
                        result = false;
                    }
                }
                // Boxed to Boolean because invoke returns Object.
                return result;

            default:
                // Variant 1 (an attachment's download) is built by nothing in this app; its
                // constructor and body are in UnlaunchedRecordingActionKinds.java.
                throw new IllegalStateException("RecordingAction variant " + this.variant + " is not launched");
        }
    }
}

/*
 * Launches one request through a single ActivityResultLauncher, chosen by requestType: a visual
 * media picker request, an array holding one MIME pattern, or a permission list that depends on
 * the Android version. The launcher must be registered with a contract whose input type matches
 * the chosen case. Sending a PickVisualMediaRequest to a contract that takes an array, or the
 * reverse, fails when the contract reads its input.
 */
package app.chat4;

import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PermissionLauncherAction implements Function0 {
    public final int requestType;
    public final ActivityResultLauncher launcher;

    public PermissionLauncherAction(ActivityResultLauncher launcher, int requestType) {
        this.requestType = requestType;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.requestType) {
            case 0: {
                PickVisualMediaRequest request = new PickVisualMediaRequest();
                // Case 0 lets the user pick both images and videos, while cases 3, 4 and any other
                // value limit the picker to images.
                request.setMediaType$activity_release(PickVisualMedia.ImageAndVideo.INSTANCE);
                this.launcher.launch(request);
                break;
            }
            case 1:
                this.launcher.launch(new String[]{"*/*"});
                break;
            case 2:
                // From API level 33 the media read permissions are split into images and video;
                // older versions ask for the single storage read permission instead.
                String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                this.launcher.launch(permissions);
                break;
            case 3: {
                PickVisualMediaRequest request = new PickVisualMediaRequest();
                request.setMediaType$activity_release(PickVisualMedia.ImageOnly.INSTANCE);
                this.launcher.launch(request);
                break;
            }
            case 4: {
                PickVisualMediaRequest request = new PickVisualMediaRequest();
                request.setMediaType$activity_release(PickVisualMedia.ImageOnly.INSTANCE);
                this.launcher.launch(request);
                break;
            }
            default: {
                PickVisualMediaRequest request = new PickVisualMediaRequest();
                request.setMediaType$activity_release(PickVisualMedia.ImageOnly.INSTANCE);
                this.launcher.launch(request);
            }
        }

        return Unit.INSTANCE;
    }
}

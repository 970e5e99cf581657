package app.chat4;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

/**
 * Each requestType builds a different kind of input, so the launcher must be registered for that
 * input type.
 */
public final class PermissionLauncherAction implements Function0 {
    public final int requestType;
    public final i.i_2 launcher;

    public PermissionLauncherAction(i.i_2 launcher, int requestType) {
        this.requestType = requestType;
        this.launcher = launcher;
    }

    @Override
    public final Object invoke() {
        switch (this.requestType) {
            case 0: {
                k.l_2 request = new k.l_2();
                request.a = l.d_2.a;
                this.launcher.a(request);
                break;
            }
            case 1:
                this.launcher.a(new String[]{"*/*"});
                break;
            case 2:
                // From API 33, media access needs READ_MEDIA_IMAGES and READ_MEDIA_VIDEO. Older
                // releases use READ_EXTERNAL_STORAGE.
                String[] permissions = Build.VERSION.SDK_INT >= 33 ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                this.launcher.a(permissions);
                break;
            // Type 3, type 4 and any other value build the same request.
            case 3: {
                k.l_2 request = new k.l_2();
                request.a = l.e_2.a;
                this.launcher.a(request);
                break;
            }
            case 4: {
                k.l_2 request = new k.l_2();
                request.a = l.e_2.a;
                this.launcher.a(request);
                break;
            }
            default: {
                k.l_2 request = new k.l_2();
                request.a = l.e_2.a;
                this.launcher.a(request);
            }
        }

        return Unit.INSTANCE;
    }
}

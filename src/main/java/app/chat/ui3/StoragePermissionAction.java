/*
 * Click handler that calls PlayerScreenKt.startPlaybackOnce for a media item once writing to
 * storage is allowed. On API 29 and above, or when WRITE_EXTERNAL_STORAGE is already granted, it
 * calls startPlaybackOnce directly with the scope, the loading state, the saver, the toast
 * controller, the cache, the pending state and the item. Otherwise it records the item in
 * pendingMessage and asks the launcher to request that permission.
 */
package app.chat.ui3;

import android.content.Context;
import android.os.Build;

import app.chat2.ToastController;
import app.emoji.sync.MediaCache;

import calls.CallScope;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import permissions.PermissionChecker;

import results.ResultCallback;

import androidx.compose.runtime.MutableState;

public final class StoragePermissionAction implements Function0 {
    public final MediaItem message;
    public final Context context;
    public final ResultCallback launcher;
    public final CallScope scope;
    public final MutableState isLoading;
    public final MediaSaver2 history;
    public final ToastController sender;
    public final MediaCache scope2;
    public final MutableState pending;
    public final MutableState pendingMessage;

    public StoragePermissionAction(MediaItem message, Context context, ResultCallback launcher, CallScope scope, MutableState isLoading, MediaSaver2 history, ToastController sender, MediaCache scope2, MutableState pending, MutableState pendingMessage) {
        this.message = message;
        this.context = context;
        this.launcher = launcher;
        this.scope = scope;
        this.isLoading = isLoading;
        this.history = history;
        this.sender = sender;
        this.scope2 = scope2;
        this.pending = pending;
        this.pendingMessage = pendingMessage;
    }

    @Override
    public final Object invoke() {
        // Worked example: on SDK 28 with the permission denied, the item is stored and the request
        // is launched; on SDK 29, the permission check is never made.
        int i = Build.VERSION.SDK_INT;
        MediaItem msgValue = message;
        CallScope scopeLocal3 = scope;
        MutableState isLoading = this.isLoading;
        MediaSaver2 controller = history;
        ToastController sender = this.sender;
        MediaCache scope = scope2;
        MutableState pending = this.pending;
        // Before Android 10 saving needs the storage write permission
        if (i >= 29) {
            PlayerScreenKt.startPlaybackOnce(scopeLocal3, isLoading, controller, sender, scope, pending, msgValue);
        } else if (PermissionChecker.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            // Reached only below API 29, when checkSelfPermission returns 0
            // (PackageManager.PERMISSION_GRANTED); any other result falls through to the request
            // branch.
            PlayerScreenKt.startPlaybackOnce(scopeLocal3, isLoading, controller, sender, scope, pending, msgValue);
        } else {
            // This branch does not call startPlaybackOnce; the item is kept only in
            // pendingMessage.
            pendingMessage.setValue(msgValue);
            launcher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        return Unit.INSTANCE;
    }
}

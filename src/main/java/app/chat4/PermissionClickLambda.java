/*
 * A click handler that pairs a permission request with a granted check: depending on kind it asks
 * the controller for a permission, then either runs onGranted or sets showDialog to true. Kinds 0
 * and 1 always request first, while other kinds request only when access is missing. The second
 * constructor fixes kind at 2.
 */
package app.chat4;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import permission.PermissionController;
import permission.PermissionControllerImpl;
import androidx.compose.runtime.MutableState;

public final class PermissionClickLambda implements Function0 {
    public final int kind;
    public final PermissionController controller;
    /**
     * A snapshot taken when the lambda is built; invoke never re-reads the controller, so a later
     * grant is seen only by a new instance.
     */
    public final boolean granted;
    public final Function0 onGranted;
    public final MutableState showDialog;

    public PermissionClickLambda(PermissionController permissionController, boolean granted, Function0 onGranted, MutableState showDialog, int kind) {
        this.kind = kind;
        this.controller = permissionController;
        this.granted = granted;
        this.onGranted = onGranted;
        this.showDialog = showDialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((PermissionControllerImpl) this.controller).request(0);
                if (this.granted) {
                    this.onGranted.invoke();
                } else {
                    this.showDialog.setValue(true);
                }
                return Unit.INSTANCE;
            case 1:
                ((PermissionControllerImpl) this.controller).request(0);
                if (this.granted) {
                    this.onGranted.invoke();
                } else {
                    this.showDialog.setValue(true);
                }
                return Unit.INSTANCE;
            default:
                // Here a granted state skips the request entirely, unlike kinds 0 and 1.
                if (this.granted) {
                    this.onGranted.invoke();
                } else {
                    ((PermissionControllerImpl) this.controller).request(9);
                    this.showDialog.setValue(true);
                }
                return Unit.INSTANCE;
        }
    }

    public PermissionClickLambda(boolean granted, Function0 onGranted, PermissionController permissionController, MutableState showDialog) {
        this.kind = 2;
        this.granted = granted;
        this.onGranted = onGranted;
        this.controller = permissionController;
        this.showDialog = showDialog;
    }
}

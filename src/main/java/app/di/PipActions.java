/*
 * Offers a static helper that builds a RemoteAction from its four arguments, plus an empty static
 * method.
 */
package app.di;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public abstract class PipActions {
    public static RemoteAction createRemoteAction(Icon icon, String title, String description, PendingIntent intent) {
        return new RemoteAction(icon, title, description, intent);
    }

    public static void noOp() {
    }
}

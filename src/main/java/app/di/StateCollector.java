/*
 * Flow collector that reacts to activity-wide state. Mode 0 receives CallState values and adjusts
 * how the activity behaves on the lock screen. Any other mode receives Settings2 values and
 * applies screen security to the activity.
 */
package app.di;

import app.call.CallState;
import app.call.CallStatus;
import app.emoji.sync.Settings2;

import com.mirafen.MainActivity;

import kotlin.Unit;

public final class StateCollector implements kotlinx.coroutines.flow.FlowCollector {
    public final MainActivity activity;
    public final int mode;

    public StateCollector(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation cont) {
        switch (this.mode) {
            case 0: {
                CallState it = (CallState) obj;
                MainActivity activity = this.activity;
                // Picture-in-picture parameters are refreshed for every call state, before any
                // status is checked.
                MainActivity.Companion.updatePictureInPictureParams(activity);
                CallStatus callStatus = it.getStatus();
                CallStatus callStatus2 = CallStatus.INCOMING;
                // While a call is in progress the activity is shown over the lock screen.
                boolean show = (callStatus == callStatus2 || it.getStatus() == CallStatus.CONNECTING || it.getStatus() == CallStatus.OUTGOING || it.getStatus() == CallStatus.ACTIVE || it.getStatus() == CallStatus.RECONNECTING);
                // Example: OUTGOING gives show true, unlock false and no keyguard dismissal;
                // CONNECTING gives all three. Any status outside the five listed gives show false
                // and unlock false.
                boolean unlock = it.getStatus() == callStatus2 || it.getStatus() == CallStatus.CONNECTING;
                activity.setShowOverLockscreen(show, unlock);
                if (show && (it.getStatus() == CallStatus.CONNECTING || it.getStatus() == CallStatus.ACTIVE)) {
                    MainActivity.Companion.dismissKeyguard(activity);
                }
                return Unit.INSTANCE;
            }
            default: {
                Settings2 it = (Settings2) obj;
                MainActivity.Companion.applyScreenSecurity(this.activity, it);
                return Unit.INSTANCE;
            }
        }
    }
}

package app.di;

import app.call.CallState;
import app.call.CallStatus;
import app.emoji.sync.Settings2;

import com.mirafen.MainActivity;

import kotlin.Unit;

public final class StateCollector implements jj.j_2 {
    public final MainActivity activity;
    public final int mode;

    public StateCollector(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object emit(Object obj, eg.d_2 cont) {
        // Mode 0 reacts to call state; any other mode treats the value as Settings2.
        switch (this.mode) {
            case 0: {
                CallState it = (CallState) obj;
                MainActivity activity = this.activity;
                MainActivity.updatePictureInPictureParams(activity);
                CallStatus callStatus = it.status;
                CallStatus callStatus2 = CallStatus.INCOMING;
                // While a call is in progress the activity is shown over the lock screen.
                boolean show = (callStatus == callStatus2 || it.status == CallStatus.CONNECTING || it.status == CallStatus.OUTGOING || it.status == CallStatus.ACTIVE || it.status == CallStatus.RECONNECTING);
                // Only INCOMING and CONNECTING pass true as the second flag. The other active
                // states are shown without it.
                boolean unlock = it.status == callStatus2 || it.status == CallStatus.CONNECTING;
                activity.setShowOverLockscreen(show, unlock);
                // The keyguard is dismissed only once the call is CONNECTING or ACTIVE, not while
                // it is still ringing or OUTGOING.
                if (show && (it.status == CallStatus.CONNECTING || it.status == CallStatus.ACTIVE)) {
                    MainActivity.dismissKeyguard(activity);
                }
                return Unit.INSTANCE;
            }
            default: {
                Settings2 it = (Settings2) obj;
                MainActivity.applyScreenSecurity(this.activity, it);
                return Unit.INSTANCE;
            }
        }
    }
}

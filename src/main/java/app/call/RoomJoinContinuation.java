package app.call;

import io.livekit.android.room.Room;

/**
 * Continuation state of CallManager.connectRoom. `result` holds the value the
 * call resumes with, and the sign bit of `stateBits` marks a resumption.
 */
public final class RoomJoinContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public boolean connecting;
    public Room room;
    public CallManager callStateRef;

    public final CallManager owner;

    public int stateBits;
    public Object result;

    public RoomJoinContinuation(CallManager owner, kotlin.coroutines.Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed before re-entering connectRoom, which then continues from this
        // state with result instead of starting over.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.connectRoom(null, null, false, this);
    }
}

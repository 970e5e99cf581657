/*
 * Continuation object for VideoFrameFetcher.fetch. When resumed, invokeSuspend stores the result,
 * sets the sign bit of label through Integer.MIN_VALUE, and calls parent.fetch again with this
 * object.
 */
package app.chat.ui3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public VideoFrameFetcher savedFetcher;
    public Object result;
    public int label;
    public final VideoFrameFetcher parent;

    public ResumeContinuation(VideoFrameFetcher videoFrameFetcher, ContinuationImpl continuation) {
        super(continuation);
        this.parent = videoFrameFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ((VideoFrameFetcher) parent).fetch(this);
    }
}

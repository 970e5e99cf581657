/*
 * Resumes VideoFrameFetcher.fetch after it suspends: invokeSuspend saves the delivered result,
 * sets the sign bit of label and calls fetch on the stored fetcher with itself, handing back
 * fetch's return value.
 */
package app.media;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {
    public VideoFrameFetcher L$0;
    public Object result;
    public int label;
    public final VideoFrameFetcher this$0;

    public StepContinuation(VideoFrameFetcher videoFrameFetcher, ContinuationImpl completion) {
        super(completion);
        this.this$0 = videoFrameFetcher;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objFetch;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objFetch = this.this$0.fetch(this);
        return objFetch;
    }
}

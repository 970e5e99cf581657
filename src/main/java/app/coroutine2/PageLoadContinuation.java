/*
 * Holds the resume state for PageLoader.loadPage, with flowCollector and value as extra slots that
 * this class never writes. On resume it stores the result, sets the top bit of label and calls
 * loadPage again with itself.
 */
package app.coroutine2;

import kotlin.coroutines.Continuation;

import oj.a_2;

public final class PageLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public a_2 flowCollector;
    public Object result;
    public int label;
    public Object value;
    
    public final PageLoader owner;

    public PageLoadContinuation(PageLoader pageLoader, Continuation completion) {
        super(completion);
        this.owner = pageLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.loadPage(this);
    }
}

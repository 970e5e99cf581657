package app.coroutine2;

import gg.c_2;

import oj.a_2;

public final class PageLoadContinuation extends c_2 {
    public a_2 flowCollector;
    public Object result;
    public int label;
    public Object value;
    
    public final PageLoader owner;

    public PageLoadContinuation(PageLoader pageLoader, c_2 completion) {
        super(completion);
        this.owner = pageLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit of label is set; its lower bits are kept, and loadPage receives this
        // same frame.
        this.label |= 0x80000000;
        return this.owner.loadPage(this);
    }
}

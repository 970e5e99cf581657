/*
 * Holds the resume state for ListLoader.loadList. On resume it stores the result, sets the top bit
 * of label, and calls loadList again, passing itself and null for the other two arguments.
 */
package app.coroutine2;

import kotlin.coroutines.Continuation;

public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ListLoader owner;

    public Object result;
    public int label;

    public ListContinuation(ListLoader listLoader, Continuation continuation) {
        super(continuation);
        this.owner = listLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return this.owner.loadList(null, null, this);
    }
}

/*
 * Holds the suspended state of FolderIcons.loadCachedPages between resumptions. invokeSuspend
 * stores the resumed value, flags label, and re-enters that function with this object as its
 * continuation, so results and owner persist across suspensions.
 */
package app.chat.sync;

import coroutine.ContinuationHandle;

import coroutineimpl.ContinuationBase;

import icons.FolderIcons;

import java.util.ArrayList;

public final class PagedContinuation extends ContinuationBase {

    public ArrayList results;
    public CacheCoordinator owner;
    public int label;
    public Object result;

    public PagedContinuation(ContinuationHandle continuation) {
        super(continuation);
    }

    @Override // coroutineimpl.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping the lower bits, so the re-entered function sees
        // a flagged label rather than the bare stored value.
        this.label |= Integer.MIN_VALUE;
        return FolderIcons.loadCachedPages(null, null, this);
    }
}

/*
 * Suspended frame of LocalCacheStore.migrateToEncrypted. On resumption it saves the result, sets
 * the sign bit of label and re-enters migrateToEncrypted with itself. The store and iterator
 * fields can keep a loop's position across a suspension.
 */
package app.emoji.sync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;

public final class PageContinuationT0 extends ContinuationImpl {
    public LocalCacheStore store;
    public Iterator iterator;
    public Object result;
    public int label;
    public final LocalCacheStore owner;

    public PageContinuationT0(LocalCacheStore owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return owner.migrateToEncrypted(this);
    }
}

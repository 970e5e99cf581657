/*
 * invokeSuspend is the resume hook: it stores the awaited step's outcome, sets label's sign bit
 * and calls MarkReadQueue.flushPending again. This object is the method's only argument.
 */
package app.chat;

import com.mirafen.data.local.db.PendingMarkReadEntity;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for MarkReadQueue.flushPending; fields persist across its suspension points.
 */
public final class PendingMarkReadContinuation extends ContinuationImpl {
   /**
    * iterator, index and the current row are the loop locals saved here.
    */
   public int index;
   public Iterator iterator;
   public PendingMarkReadEntity row;
   public int label;
   public MarkReadQueue repository;
   public Object result;
   public final MarkReadQueue owner;

   public PendingMarkReadContinuation(MarkReadQueue owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.flushPending(this);
   }
}

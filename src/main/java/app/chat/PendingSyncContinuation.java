/*
 * Saves OutboxRepository.flushAll's iterator, index, mutex and flag while it is suspended. On
 * resumption, invokeSuspend records the outcome and calls flushAll again with this object.
 */
package app.chat;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingSyncContinuation extends ContinuationImpl {
   public boolean forceExport;
   public int index;
   public Iterator iterator;
   public int label;
   public kotlinx.coroutines.sync.Mutex mutex;
   public OutboxRepository repository;
   public Object result;
   public final OutboxRepository owner;

   public PendingSyncContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // result may be a resumed value or a wrapped failure.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.flushAll(false, this);
   }
}

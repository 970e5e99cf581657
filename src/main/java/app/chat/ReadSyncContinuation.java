/*
 * Carries OutboxRepository.sendDue's locals (its iterator, index, mutex, flag and timestamp)
 * across suspensions. invokeSuspend stores the outcome, sets label's sign bit and re-enters
 * sendDue with this object.
 */
package app.chat;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReadSyncContinuation extends ContinuationImpl {
   public boolean forceExport;
   public int index;
   public Iterator iterator;
   public int label;
   public kotlinx.coroutines.sync.Mutex mutex;
   public OutboxRepository repository;
   public Object result;
   public final OutboxRepository owner;
   public long timestamp;

   public ReadSyncContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendDue(0L, false, this);
   }
}

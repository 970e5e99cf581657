/*
 * Keeps OutboxRepository.sendEntry's state across suspensions. invokeSuspend stores the resumed
 * value, sets label's sign bit and calls sendEntry again with this object.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyValueSyncContinuation extends ContinuationImpl {
   public Object data;
   public Object entry;
   public boolean forceExport;
   public String key;
   public int label;
   public Object result;
   public final OutboxRepository owner;
   public long timestamp;
   public Object value;

   public KeyValueSyncContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // result holds whatever the awaited call resumed with: a value or a wrapped failure.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendEntry(null, null, false, this);
   }
}

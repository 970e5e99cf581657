/*
 * Resumes OutboxRepository.sendByClientId by storing the outcome, setting label's sign bit and
 * calling it again with this object. The object keeps deviceToken, data, the forceExport flag and
 * the mutex across the suspension.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for OutboxRepository.sendByClientId.
 */
public final class TokenSyncContinuation extends ContinuationImpl {
   public Object data;
   public String deviceToken;
   public boolean forceExport;
   public int label;
   /**
    * mutex is typed as the concrete MutexImpl rather than the Mutex interface used by the other
    * continuations here.
    */
   public kotlinx.coroutines.sync.MutexImpl mutex;
   public Object result;
   public final OutboxRepository owner;

   public TokenSyncContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.sendByClientId(null, false, this);
   }
}

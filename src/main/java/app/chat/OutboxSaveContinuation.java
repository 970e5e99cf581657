/*
 * On resumption, invokeSuspend stores the awaited outcome and re-enters
 * OutboxRepository.scheduleRetry with this object. Its fields keep chatId, messageId, the outbox
 * entity and the repository across the suspension.
 */
package app.chat;

import com.mirafen.data.local.db.OutboxEntity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for OutboxRepository.scheduleRetry.
 */
public final class OutboxSaveContinuation extends ContinuationImpl {
   public String chatId;
   public OutboxEntity entity;
   public int label;
   public String messageId;
   public OutboxRepository repository;
   public Object result;
   public final OutboxRepository owner;

   public OutboxSaveContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.scheduleRetry(null, null, null, 0L, false, this);
   }
}

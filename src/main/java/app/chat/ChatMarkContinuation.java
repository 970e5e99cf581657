/*
 * Carries discard across a suspension: ContinuationImpl's resume path calls invokeSuspend, which
 * hands the resumed value back to owner.discard through this same object.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for OutboxRepository.discard.
 */
public final class ChatMarkContinuation extends ContinuationImpl {
   /**
    * chatId and repository keep discard's locals while it waits, and label's low bits record where
    * it stopped.
    */
   public String chatId;
   public int label;
   public OutboxRepository repository;
   public Object result;
   public final OutboxRepository owner;

   public ChatMarkContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Re-enters discard with label's sign bit set.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.discard(null, this);
   }
}

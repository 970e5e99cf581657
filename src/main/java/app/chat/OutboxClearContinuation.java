/*
 * Resumes AuthRepository.listPartFromUrl after a suspension by saving the outcome, setting label's
 * sign bit and calling it again with this object.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for AuthRepository.listPartFromUrl.
 */
public final class OutboxClearContinuation extends ContinuationImpl {
   /**
    * chatId and repository are the locals kept while the call is suspended.
    */
   public String chatId;
   public final AuthRepository owner;
   public int label;
   public AuthRepository repository;
   public Object result;

   public OutboxClearContinuation(AuthRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.listPartFromUrl(null, null, this);
   }
}

/*
 * invokeSuspend resumes AccountRepository.logout by storing the awaited outcome, setting label's
 * sign bit and calling logout again. This object saves only the repository, label and result.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for AccountRepository.logout.
 */
public final class RepositoryContinuation extends ContinuationImpl {
   public int label;
   public AccountRepository repository;
   public Object result;
   public final AccountRepository owner;

   public RepositoryContinuation(AccountRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.logout(false, this);
   }
}

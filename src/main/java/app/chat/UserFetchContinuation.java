/*
 * Lets AccountRepository.syncUser suspend and resume. The fetched UserDto, the repository and
 * label stay here while it waits, and the resume path calls invokeSuspend to continue.
 */
package app.chat;

import com.mirafen.data.remote.dto.UserDto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for AccountRepository.syncUser.
 */
public final class UserFetchContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public AccountRepository repository;
   public final AccountRepository owner;
   public UserDto user;

   public UserFetchContinuation(AccountRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   /**
    * Re-enters syncUser with this continuation and label's sign bit set.
    */
   @Override
   public final Object invokeSuspend(Object result) {
      // result receives the resumed value or a wrapped failure before syncUser is re-entered.
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.syncUser(null, this);
   }
}

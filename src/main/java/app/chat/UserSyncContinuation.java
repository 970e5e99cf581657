/*
 * Resumes OutboxRepository.cacheMediaFiles after each suspension. invokeSuspend stores the
 * outcome, sets label's sign bit and calls the method again with this object, which keeps its
 * token, iterator and index.
 */
package app.chat;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for OutboxRepository.cacheMediaFiles.
 */
public final class UserSyncContinuation extends ContinuationImpl {
   public int index;
   public Iterator iterator;
   public int label;
   public OutboxRepository repository;
   public Object result;
   public String token;
   public final OutboxRepository owner;

   public UserSyncContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE changes only bit 31, so the suspension point held in label's low
      // bits survives.
      this.label |= Integer.MIN_VALUE;
      return this.owner.cacheMediaFiles(null, null, this);
   }
}

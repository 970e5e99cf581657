/*
 * invokeSuspend is the resume hook for MessageSyncRepository.catchUpConversation: it stores the
 * awaited outcome, sets label's sign bit and calls the method again with this object.
 */
package app.chat;

import app.error.ApiResult;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for MessageSyncRepository.catchUpConversation; fields keep its locals across suspensions.
 */
public final class TimedSyncContinuation extends ContinuationImpl {
   public ApiResult config;
   public Object data;
   /**
    * end and timestamp are primitive longs, so they read 0 until catchUpConversation stores values
    * in them.
    */
   public long end;
   public int index;
   public int label;
   public Object marks;
   public Object messages;
   public Object result;
   public final MessageSyncRepository owner;
   public long timestamp;

   public TimedSyncContinuation(MessageSyncRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.catchUpConversation(0L, null, this);
   }
}

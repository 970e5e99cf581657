/*
 * Lets uploadAttachments resume: the resumed value lands in result, label gains its sign bit, and
 * owner.uploadAttachments is called again with this object.
 */
package app.chat;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for OutboxRepository.uploadAttachments.
 */
public final class ChatSyncContinuation extends ContinuationImpl {
   public String chatId;
   public String id;
   public int index;
   /**
    * iterator, index and list hold the looping locals of uploadAttachments across suspensions.
    */
   public Iterator iterator;
   public int label;
   public List list;
   public OutboxRepository repository;
   public Object result;
   public final OutboxRepository owner;

   public ChatSyncContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.uploadAttachments(null, null, null, this);
   }
}

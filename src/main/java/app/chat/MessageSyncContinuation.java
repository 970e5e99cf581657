/*
 * Holds every local of OutboxRepository.enqueue that must outlive a suspension, from text and
 * attachments to reply and expiry ids. invokeSuspend records the outcome and calls enqueue again
 * with this object.
 */
package app.chat;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageSyncContinuation extends ContinuationImpl {
   public List attachments;
   public String caption;
   public String chatId;
   public String clientId;
   public Object data;
   /**
    * expiresAt, messageId and replyToId are boxed Longs and may be null, unlike the primitive
    * timestamp.
    */
   public Long expiresAt;
   public boolean hasAttachments;
   public int label;
   public List mentions;
   public Long messageId;
   public Long replyToId;
   public OutboxRepository repository;
   public Object result;
   public boolean silent;
   public String text;
   public final OutboxRepository owner;
   public long timestamp;

   public MessageSyncContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.enqueue(null, 0L, null, null, null, null, null, false, null, null, null, null, false, this);
   }
}

/*
 * Keeps OutboxRepository.reconcile's loop state over suspensions: the iterator, the messages, the
 * current message and entity, and the timestamp. invokeSuspend calls reconcile again with this
 * object.
 */
package app.chat;

import com.mirafen.data.local.db.OutboxEntity;
import com.mirafen.data.remote.dto.MessageDto;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class OutboxFlushContinuation extends ContinuationImpl {
   public OutboxEntity entity;
   public Iterator iterator;
   public int label;
   public List messages;
   public MessageDto message;
   public OutboxRepository repository;
   public Object result;
   public final OutboxRepository owner;
   public long timestamp;

   public OutboxFlushContinuation(OutboxRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE only sets bit 31: label 3 becomes -2147483645, and label &
      // Integer.MAX_VALUE is still 3.
      this.label |= Integer.MIN_VALUE;
      return this.owner.reconcile(0L, null, this);
   }
}

/*
 * Each time an awaited step of ChatSyncManager.sync finishes, invokeSuspend saves the outcome and
 * calls sync again with this object. The object keeps the attempt count, flags, mutex and chat id.
 */
package app.chat;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for ChatSyncManager.sync, holding its locals between suspension points.
 */
public final class ClientUpdateContinuation extends ContinuationImpl {
   public int attempt;
   public String chatId;
   public boolean force;
   public int index;
   public int label;
   public ChatSyncManager manager;
   public kotlinx.coroutines.sync.Mutex mutex;
   public Object result;
   public boolean silent;
   public ChatSyncManager target;
   public final ChatSyncManager owner;

   /**
    * completion is the caller's continuation; it is resumed once sync returns a final value or
    * fails.
    */
   public ClientUpdateContinuation(ChatSyncManager owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.sync(null, false, false, this);
   }
}

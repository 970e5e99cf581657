/*
 * Resumes DraftRepository.loadDraft by recording the resumed value, setting label's sign bit and
 * calling loadDraft again with this object.
 */
package app.chat;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for DraftRepository.loadDraft.
 */
public final class ConfigContinuation extends ContinuationImpl {
   /**
    * Only result and label are stored; no other locals are kept here.
    */
   public Object result;
   public int label;
   public final DraftRepository owner;

   public ConfigContinuation(DraftRepository owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.loadDraft(0L, this);
   }
}

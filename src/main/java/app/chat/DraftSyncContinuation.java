/*
 * When awaited work inside saveDraft completes, the resume path calls invokeSuspend. It records
 * the outcome and re-enters owner.saveDraft with this object.
 */
package app.chat;

import com.mirafen.data.remote.dto.DraftDto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for DraftRepository.saveDraft; its fields keep that call's locals across
 * suspension points.
 */
public final class DraftSyncContinuation extends ContinuationImpl {
   public String chatId;
   public DraftDto draft;
   public boolean hadDraft;
   public int label;
   public DraftRepository repository;
   public Object result;
   public long timestamp;
   public final DraftRepository owner;

   /**
    * completion is the caller's continuation, resumed with saveDraft's final value or failure.
    */
   public DraftSyncContinuation(DraftRepository owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.saveDraft(0L, null, false, this);
   }
}

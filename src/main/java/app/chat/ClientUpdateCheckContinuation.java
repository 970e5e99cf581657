/*
 * Resumes UpdateChecker.checkForUpdates after each suspension by storing the outcome and calling
 * it again with this object. The fields keep force, the mutex, the dto and the receiver.
 */
package app.chat;

import com.mirafen.data.remote.dto.ClientUpdateCheckDto;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension state for UpdateChecker.checkForUpdates.
 */
public final class ClientUpdateCheckContinuation extends ContinuationImpl {
   public ClientUpdateCheckDto dto;
   public boolean force;
   public kotlinx.coroutines.sync.Mutex mutex;
   public int label;
   public Object result;
   public UpdateChecker repository;
   public final UpdateChecker owner;

   public ClientUpdateCheckContinuation(UpdateChecker owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // OR with Integer.MIN_VALUE sets only bit 31, so label 2 becomes -2147483646 and its low
      // bits still read 2.
      this.label |= Integer.MIN_VALUE;
      return this.owner.checkForUpdates(false, this);
   }
}

/*
 * One SuspendLambda class serves five small two-argument lambdas, selected by lambdaId. invoke
 * casts the incoming value, has create build a fresh instance with the same id carrying that
 * value, and runs its invokeSuspend at once. Each id's body then either writes a preferences
 * timestamp, logs an error, or answers a boolean test on a Recomposer state, a SharingCommand or a
 * DataStore state.
 */
package app.chat;

import android.util.Log;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.SharingCommand;

public final class SessionConfigFetcherLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * argument is the value given to create, read back by the branch of invokeSuspend for this id.
    */
   public Object argument;
   /**
    * lambdaId selects the body, and create copies it so every fresh instance runs the same branch.
    */
   public final int lambdaId;

   public SessionConfigFetcherLambda(int arity, Continuation completion, int lambdaId) {
      super(arity, completion);
      this.lambdaId = lambdaId;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SessionConfigFetcherLambda lambda;
      switch(this.lambdaId) {
      case 0:
         lambda = new SessionConfigFetcherLambda(2, completion, 0);
         lambda.argument = value;
         return lambda;
      case 1:
         lambda = new SessionConfigFetcherLambda(2, completion, 1);
         lambda.argument = value;
         return lambda;
      case 2:
         lambda = new SessionConfigFetcherLambda(2, completion, 2);
         lambda.argument = value;
         return lambda;
      case 3:
         lambda = new SessionConfigFetcherLambda(2, completion, 3);
         lambda.argument = value;
         return lambda;
      default:
         lambda = new SessionConfigFetcherLambda(2, completion, 4);
         lambda.argument = value;
         return lambda;
      }
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The cast fixes each id's argument type: 0 MutablePreferences, 1 androidx.compose.runtime.Recomposer.State, 2 String, 3
      // SharingCommand, others androidx.datastore.core.State; a mismatch throws ClassCastException.
      switch(this.lambdaId) {
      // Ids 0 and 2 discard invokeSuspend's value and return Unit; the other ids return it, which
      // is a boxed Boolean.
      case 0: {
         SessionConfigFetcherLambda lambda = (SessionConfigFetcherLambda)this.create((MutablePreferences)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         lambda.invokeSuspend(unit);
         return unit;
      }
      case 1:
         return ((SessionConfigFetcherLambda)this.create((androidx.compose.runtime.Recomposer.State)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      case 2: {
         SessionConfigFetcherLambda lambda = (SessionConfigFetcherLambda)this.create((String)value, (Continuation)completion);
         Unit unit = Unit.INSTANCE;
         lambda.invokeSuspend(unit);
         return unit;
      }
      case 3:
         return ((SessionConfigFetcherLambda)this.create((SharingCommand)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      default:
         return ((SessionConfigFetcherLambda)this.create((androidx.datastore.core.State)value, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // No branch returns COROUTINE_SUSPENDED: each first rethrows a failed result through
      // throwOnFailure and then computes its answer directly.
      int lambdaId = this.lambdaId;
      Unit unit = Unit.INSTANCE;
      boolean fallback = false;
      switch(lambdaId) {
      case 0: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         MutablePreferences preferences = (MutablePreferences)this.argument;
         Preferences.Key lastCheckKey = UpdateChecker.LAST_CHECK_KEY;
         Preferences.Key key = UpdateChecker.LAST_CHECK_KEY;
         // Id 0 stores the current wall-clock time in milliseconds under
         // UpdateChecker.LAST_CHECK_KEY in the preferences being edited.
         long currentTimeMillis = System.currentTimeMillis();
         preferences.set(key, new Long(currentTimeMillis));
         return unit;
      }
      case 1: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         // Id 1 yields true only when the Recomposer state is ShutDown.
         return (androidx.compose.runtime.Recomposer.State)this.argument == androidx.compose.runtime.Recomposer.State.ShutDown ? true : fallback;
      }
      case 2: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: " + (String)this.argument);
         return unit;
      }
      case 3: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         // Id 3 yields true for any command except START, so both STOP and
         // STOP_AND_RESET_REPLAY_CACHE give true.
         return (SharingCommand)this.argument != SharingCommand.START ? true : fallback;
      }
      default: {
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         ResultKt.throwOnFailure(result);
         // The default id yields true while the DataStore state is not Final, and false once it
         // is.
         return !((androidx.datastore.core.State)this.argument instanceof androidx.datastore.core.Final);
      }
      }
   }
}

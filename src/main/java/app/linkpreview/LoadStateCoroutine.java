/*
 * A coroutine body that checks a loading flag when it runs. Only if the flag is true does it call
 * UiHelpers.onRecordingStopped, passing the captured loader, scope, states, context and key with
 * true as the last argument. The body returns Unit in one step. create copies every captured value
 * into a new instance bound to the given continuation, and invoke runs that copy, so each start
 * works on a fresh object.
 */
package app.linkpreview;

import android.content.Context;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.support.UiHelpers;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import scope.CallScope;
import androidx.compose.runtime.MutableState;

public final class LoadStateCoroutine extends SuspendLambda implements Function2 {
   public final MutableState isLoadingState;
   public final ChatStateCollector loader;
   public final CallScope coroutineScope;
   public final MutableState pendingState;
   public final MutableState errorState;
   public final MutableState resultState;
   public final MutableState selectionState;
   public final Context context;
   public final String key;
   public final MutableState retryState;

   public LoadStateCoroutine(MutableState isLoadingState, ChatStateCollector loader, CallScope coroutineScope, MutableState pendingState, MutableState errorState, MutableState resultState, MutableState selectionState, Context context, String key, MutableState retryState, Continuation continuation) {
      // The 2 is the arity of the Function2 invoke that starts this body.
      super(2, continuation);
      this.isLoadingState = isLoadingState;
      this.loader = loader;
      this.coroutineScope = coroutineScope;
      this.pendingState = pendingState;
      this.errorState = errorState;
      this.resultState = resultState;
      this.selectionState = selectionState;
      this.context = context;
      this.key = key;
      this.retryState = retryState;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      MutableState isLoadingState = this.isLoadingState;
      ChatStateCollector loader = this.loader;
      CallScope coroutineScope = this.coroutineScope;
      MutableState pendingState = this.pendingState;
      MutableState errorState = this.errorState;
      MutableState resultState = this.resultState;
      MutableState selectionState = this.selectionState;
      Context context = this.context;
      String key = this.key;
      MutableState retryState = this.retryState;
      return new LoadStateCoroutine(isLoadingState, loader, coroutineScope, pendingState, errorState, resultState, selectionState, context, key, retryState, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // The scope argument is cast to CoroutineScope only to match create's signature. The new
      // instance then runs invokeSuspend with Unit as its first result.
      return ((LoadStateCoroutine)this.create((CoroutineScope)scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.checkResult(result);
      // The flag is read when the body runs, not when it is created, so a change to isLoadingState
      // before the body starts is seen. A null value would throw on unboxing.
      if(((Boolean)this.isLoadingState.getValue()).booleanValue()) {
         ChatStateCollector loader = this.loader;
         CallScope coroutineScope = this.coroutineScope;
         MutableState pendingState = this.pendingState;
         MutableState errorState = this.errorState;
         MutableState resultState = this.resultState;
         MutableState selectionState = this.selectionState;
         Context context = this.context;
         String key = this.key;
         MutableState retryState = this.retryState;
         boolean stopped = true;
         UiHelpers.onRecordingStopped(loader, coroutineScope, pendingState, errorState, resultState, selectionState, context, key, retryState, (boolean)stopped);
      }

      return Unit.INSTANCE;
   }
}

/*
 * Holds the resume state for StateLoader.loadState. invokeSuspend records the result, ORs
 * Integer.MIN_VALUE into label and calls loadState on ownerDelegate. The separate owner field is
 * not written here.
 */
package app.coroutine2;

import kotlin.coroutines.Continuation;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final StateLoader ownerDelegate;
    public Object result;
    public int label;
    public StateLoader owner;

    public StateContinuation(StateLoader stateLoader, Continuation completion) {
      super(completion);
      this.ownerDelegate = stateLoader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.ownerDelegate.loadState(this);
   }
}

/*
 * Coroutine body that acts on a pending conversation id held in sourceState. When primaryFlag is
 * set and the id is positive, it either stores the id in trackedState and navigates to the
 * conversation list (secondaryFlag), or goes straight to chat/<id>, and then clears the store's
 * userIdState. The launcher calls invoke, which builds a fresh copy with create and runs
 * invokeSuspend once. No step suspends, so each run finishes synchronously.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlinx.coroutines.CoroutineScope;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;
import androidx.navigation.NavController;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import app.conversation.NavTargetStore;

/**
 * kind is fixed by the constructor used: 0 for the navigator constructor (the feedback one, kind 1,
 * is in UnlaunchedConversationOpenJobKinds.java). The casts of target and holder depend on it.
 */
public final class ConversationOpenJob extends SuspendLambda implements Function2<Object, Object, Object> {
	public final int kind;

	public final boolean primaryFlag;

	public final Object target;

	public final boolean secondaryFlag;

	public final MutableState sourceState;

	public final MutableState trackedState;

	public final Object holder;

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		switch (this.kind) {
			default:
				return new ConversationOpenJob(this.primaryFlag, (NavController) this.target, this.secondaryFlag, (NavTargetStore) this.holder, this.sourceState, this.trackedState, continuation);
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ConversationOpenJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		State source = this.sourceState;
		switch (this.kind) {
			default: {
				NavController matcher2 = (NavController) this.target;
				CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
				// Rethrows if the coroutine was resumed with a failure instead of a value.
				ResultKt.throwOnFailure(obj);
				Long l = (Long) source.getValue();
				// A null or non-positive id does nothing and leaves every state untouched.
				if (l != null) {
					long longValue = l;
					if (this.primaryFlag && longValue > 0) {
						NavBackStackEntry entry = matcher2.getCurrentBackStackEntry();
						NavDestination destination;
						String route;
						// The route stays null when there is no back stack entry or destination,
						// and a null route never blocks the navigation below.
						if (entry != null && (destination = entry.getDestination()) != null) {
							route = destination.getRoute();
						} else {
							route = null;
						}
						// Stay on these screens
						if (route != null && (route.equals("login") || route.equals("share_picker") || route.equals("google_auth?url={url}"))) {
							// Returning here also leaves userIdState set, since the clear below is
							// skipped.
							return Unit.INSTANCE;
						}
						if (this.secondaryFlag) {
							MutableState mutableState = this.trackedState;
							mutableState.setValue(new Long(longValue));
							matcher2.navigate("conversations", (kotlin.jvm.functions.Function1) new NavigationLambdas(0));
						} else {
							matcher2.navigate("chat/" + longValue, (kotlin.jvm.functions.Function1) new NavigationLambdas(1));
						}
						((NavTargetStore) this.holder).userIdState.setValue(null);
					}
				}
				return Unit.INSTANCE;
			}
		}
	}

	public ConversationOpenJob(boolean primaryFlag, NavController navController, boolean secondaryFlag, NavTargetStore authStateHolder, MutableState sourceState, MutableState trackedState, Continuation continuation) {
		super(2, continuation);
		this.kind = 0;
		this.primaryFlag = primaryFlag;
		this.target = navController;
		this.secondaryFlag = secondaryFlag;
		this.holder = authStateHolder;
		this.sourceState = sourceState;
		this.trackedState = trackedState;
	}
}

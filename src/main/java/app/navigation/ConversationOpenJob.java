package app.navigation;

import runtime.MutableState;
import runtime.ObservableState;

import app.chat3.CoroutineScope;

import navhost.BackStackEntry;
import navhost.Destination;
import navhost.Matcher2;

import kotlin.Unit;

import functions.Function2;
import suspension.SuspendLambda;
import continuation.Continuation;
import app.coroutine.CoroutineSingletons;
import app.settings.transition.ResultKt;
import animation.LogFormat;
import app.conversation.AuthStateHolder;
import haptics.Feedback;
import haptics.FeedbackPerformer;

/**
 * kind picks one of two bodies and is fixed by the constructor used: 0 for the navigator
 * constructor, 1 for the feedback one. The casts of target and holder depend on it.
 */
public final class ConversationOpenJob extends SuspendLambda implements Function2 {
	public final int kind;

	public final boolean primaryFlag;

	public final Object target;

	public final boolean secondaryFlag;

	public final MutableState sourceState;

	public final MutableState trackedState;

	public final Object holder;

	public ConversationOpenJob(boolean primaryFlag, Feedback feedback, boolean secondaryFlag, MutableState sourceState, MutableState trackedState, MutableState holderState, Continuation continuation) {
		super(2, continuation);
		this.kind = 1;
		this.primaryFlag = primaryFlag;
		this.target = feedback;
		this.secondaryFlag = secondaryFlag;
		this.sourceState = sourceState;
		this.trackedState = trackedState;
		this.holder = holderState;
	}

	@Override
	public final Continuation create(Object obj, Continuation continuation) {
		// create rebuilds through the same constructor, so the copy keeps the kind and field
		// types.
		switch (this.kind) {
			case 0:
				return new ConversationOpenJob(this.primaryFlag, (Matcher2) this.target, this.secondaryFlag, (AuthStateHolder) this.holder, this.sourceState, this.trackedState, continuation);
			default:
				return new ConversationOpenJob(this.primaryFlag, (Feedback) this.target, this.secondaryFlag, this.sourceState, this.trackedState, (MutableState) this.holder, continuation);
		}
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((ConversationOpenJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ObservableState source = this.sourceState;
		switch (this.kind) {
			case 0: {
				Matcher2 matcher2 = (Matcher2) this.target;
				CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
				ResultKt.throwOnFailure(obj);
				Long l = (Long) source.getValue();
				if (l != null) {
					long longValue = l;
					// Navigation happens only when primaryFlag is set and the id is positive. A
					// null id does nothing.
					if (this.primaryFlag && longValue > 0) {
						BackStackEntry entry = (BackStackEntry) matcher2.currentEntryFlow.current();
						Destination destination;
						String route;
						if (entry != null && (destination = entry.destination) != null) {
							route = destination.route;
						} else {
							route = null;
						}
						// Stay on these screens
						if (route != null && (route.equals("login") || route.equals("share_picker") || route.equals("google_auth?url={url}"))) {
							return Unit.INSTANCE;
						}
						// With secondaryFlag set, the id is stored in trackedState and the app
						// goes to the conversation list. Without it, the app goes straight to the
						// chat route.
						if (this.secondaryFlag) {
							MutableState mutableState = this.trackedState;
							mutableState.setValue(new Long(longValue));
							matcher2.navigate("conversations", new NavigationLambdas(0));
						} else {
							matcher2.navigate(LogFormat.concat(longValue, "chat/"), new NavigationLambdas(1));
						}
						((AuthStateHolder) this.holder).userIdState.setValue(null);
					}
				}
				return Unit.INSTANCE;
			}
			default: {
				Feedback feedback = (Feedback) this.target;
				MutableState holderState = (MutableState) this.holder;
				CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
				ResultKt.throwOnFailure(obj);
				// When the source is off, both remembered flags reset to false, so the next
				// switch-on gives feedback again.
				if (!(Boolean) source.getValue()) {
					Boolean off = Boolean.FALSE;
					this.trackedState.setValue(off);
					holderState.setValue(off);
				} else {
					// Give feedback when a flag turns on
					if (this.primaryFlag && !(Boolean) this.trackedState.getValue()) {
						((FeedbackPerformer) feedback).perform(0);
					}
					// Both checks read the old values before the two lines below overwrite them.
					// Feedback therefore fires only on a false-to-true change of each flag.
					if (this.secondaryFlag && !(Boolean) holderState.getValue()) {
						((FeedbackPerformer) feedback).perform(0);
					}
					this.trackedState.setValue(this.primaryFlag);
					holderState.setValue(this.secondaryFlag);
				}
				return Unit.INSTANCE;
			}
		}
	}

	public ConversationOpenJob(boolean primaryFlag, Matcher2 navController, boolean secondaryFlag, AuthStateHolder authStateHolder, MutableState sourceState, MutableState trackedState, Continuation continuation) {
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

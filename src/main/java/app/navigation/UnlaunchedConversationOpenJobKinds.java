package app.navigation;

import androidx.compose.runtime.MutableState;
import haptics.Feedback;
import haptics.FeedbackPerformer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

/*
 * Kind 1 of ConversationOpenJob (haptic feedback when a flag turns on) with the constructor that built
 * it, moved out of ConversationOpenJob.java: nothing in this app builds it, and it names another version's
 * haptics classes that are not in the tree, so this file stays out of the build
 * (build/excluded-sources.txt).
 */
final class UnlaunchedConversationOpenJobKinds {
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

	public final Object invokeSuspend(Object obj) {
		switch (this.kind) {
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
}

package app.navigation;

import runtime.MutableState;

import navhost.Matcher2;

import kotlin.Unit;

import functions.Function0;
import animation.LogFormat;

/**
 * kind is fixed by the constructor. With a navigator it opens the info route for id; with a state
 * it stores id in it.
 */
public final class ConversationInfoAction implements Function0 {

	public final int kind;

	public final Object target;

	public final long id;

	public ConversationInfoAction(Matcher2 matcher2, long j) {
		this.kind = 0;
		this.target = matcher2;
		this.id = j;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				Matcher2.navigateWithDefaults((Matcher2) this.target, LogFormat.concat(this.id, "conversation_info/"), null, 6);
				return Unit.INSTANCE;
			default:
				((MutableState) this.target).setValue(Long.valueOf(this.id));
				return Unit.INSTANCE;
		}
	}

	public ConversationInfoAction(long j, MutableState mutableState) {
		this.kind = 1;
		this.id = j;
		this.target = mutableState;
	}
}

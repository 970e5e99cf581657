package app.navigation;

import runtime.MutableState;

import navhost.Matcher2;

import kotlin.Unit;

import functions.Function1;
import app.util.AppUtils;

/**
 * The argument must be a Long: null fails on unboxing and any other type fails the cast. All kinds
 * make the same call.
 */
public final class LongArgAction implements Function1 {

	public final int kind;

	public final boolean enabled;

	public final Matcher2 navController;

	public final MutableState state;

	public LongArgAction(boolean z, Matcher2 matcher2, MutableState mutableState, int i) {
		this.kind = i;
		this.enabled = z;
		this.navController = matcher2;
		this.state = mutableState;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				AppUtils.openConversation(this.enabled, this.navController, this.state, ((Long) obj).longValue());
				return Unit.INSTANCE;
			case 1:
				AppUtils.openConversation(this.enabled, this.navController, this.state, ((Long) obj).longValue());
				return Unit.INSTANCE;
			default:
				AppUtils.openConversation(this.enabled, this.navController, this.state, ((Long) obj).longValue());
				return Unit.INSTANCE;
		}
	}
}

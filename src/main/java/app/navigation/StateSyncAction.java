package app.navigation;

import runtime.MutableState;

import navhost.Matcher2;

import kotlin.Unit;

import functions.Function0;
import app.conversation.AuthStateHolder;
import app.util.AppUtils;

/**
 * Both kinds make the same call with the same arguments, so kind does not change what invoke does.
 */
public final class StateSyncAction implements Function0 {

	public final AuthStateHolder authStateHolder;

	public final int kind;

	public final Matcher2 navController;

	public final boolean enabled;

	public final MutableState state;

	public StateSyncAction(Matcher2 navController, AuthStateHolder authStateHolder, boolean enabled, MutableState state, int kind) {
		this.kind = kind;
		this.navController = navController;
		this.authStateHolder = authStateHolder;
		this.enabled = enabled;
		this.state = state;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				AppUtils.handlePendingNavigation(this.authStateHolder, this.navController, this.enabled, this.state);
				return Unit.INSTANCE;
			default:
				AppUtils.handlePendingNavigation(this.authStateHolder, this.navController, this.enabled, this.state);
				return Unit.INSTANCE;
		}
	}
}

package app.navigation;

import runtime.MutableState;

import navhost.Matcher2;

import kotlin.Unit;

import functions.Function0;

/**
 * Every kind clears state before navigating. The kinds differ only in route and in the
 * NavigationLambdas id.
 */
public final class ResetNavigateAction implements Function0 {

	public final int kind;

	public final MutableState state;

	public final Matcher2 navController;

	public ResetNavigateAction(Matcher2 matcher2, MutableState mutableState, int i) {
		this.kind = i;
		this.navController = matcher2;
		this.state = mutableState;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				this.state.setValue(null);
				NavigationLambdas navigationLambdas = new NavigationLambdas(9);
				this.navController.navigate("login", navigationLambdas);
				return Unit.INSTANCE;
			case 1:
				this.state.setValue(null);
				NavigationLambdas navigationLambdas2 = new NavigationLambdas(11);
				this.navController.navigate("conversations", navigationLambdas2);
				return Unit.INSTANCE;
			default:
				this.state.setValue(null);
				NavigationLambdas navigationLambdas3 = new NavigationLambdas(16);
				this.navController.navigate("login", navigationLambdas3);
				return Unit.INSTANCE;
		}
	}
}

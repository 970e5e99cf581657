/*
 * A no-argument callback that clears the captured state to null and then navigates: kind 1 goes to
 * conversations, while kind 0 and any other kind go to login, each with its own NavigationLambdas
 * options.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import androidx.navigation.NavController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ResetNavigateAction implements Function0 {

	public final int kind;

	public final MutableState state;

	public final NavController navController;

	public ResetNavigateAction(NavController matcher2, MutableState mutableState, int i) {
		this.kind = i;
		this.navController = matcher2;
		this.state = mutableState;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				// Kind 0 and the default differ only in the option lambda index (9 versus 16).
				this.state.setValue(null);
				NavigationLambdas navigationLambdas = new NavigationLambdas(9);
				this.navController.navigate("login", (kotlin.jvm.functions.Function1) navigationLambdas);
				return Unit.INSTANCE;
			case 1:
				this.state.setValue(null);
				NavigationLambdas navigationLambdas2 = new NavigationLambdas(11);
				this.navController.navigate("conversations", (kotlin.jvm.functions.Function1) navigationLambdas2);
				return Unit.INSTANCE;
			default:
				this.state.setValue(null);
				NavigationLambdas navigationLambdas3 = new NavigationLambdas(16);
				this.navController.navigate("login", (kotlin.jvm.functions.Function1) navigationLambdas3);
				return Unit.INSTANCE;
		}
	}
}

/*
 * A no-argument callback that pops the NavController back stack; every kind, including the
 * default, does the same, so kind only tells instances apart.
 */
package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class PopAction implements Function0 {

	public final int kind;

	public final NavController navController;

	public PopAction(NavController matcher2, int i) {
		this.kind = i;
		this.navController = matcher2;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 1:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			default:
				this.navController.popBackStack();
				return Unit.INSTANCE;
		}
	}
}

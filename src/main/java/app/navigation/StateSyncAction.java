/*
 * A no-argument callback that hands the captured store, controller, flag and state to
 * AppUtils.handlePendingNavigation; both branches of invoke make the identical call, so kind does
 * not change behavior.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import androidx.navigation.NavController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import app.conversation.NavTargetStore;
import app.util.AppUtils;

public final class StateSyncAction implements Function0 {

	public final NavTargetStore authStateHolder;

	public final int kind;

	public final NavController navController;

	public final boolean enabled;

	public final MutableState state;

	/**
	 * All fields are final and set once here, so each instance forwards the same objects on every
	 * invoke.
	 */
	public StateSyncAction(NavController navController, NavTargetStore authStateHolder, boolean enabled, MutableState state, int kind) {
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

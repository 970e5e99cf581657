/*
 * A one-argument callback that takes a conversation id as a Long and passes it, with the captured
 * flag, controller and state, to AppUtils.openConversation; every kind makes the same call. A null
 * argument fails when unboxed, and a non-Long argument fails the cast.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;

import androidx.navigation.NavController;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import app.util.AppUtils;

public final class LongArgAction implements Function1 {

	public final int kind;

	public final boolean enabled;

	public final NavController navController;

	public final MutableState state;

	public LongArgAction(boolean z, NavController matcher2, MutableState mutableState, int i) {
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

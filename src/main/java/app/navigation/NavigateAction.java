/*
 * A no-argument callback whose kind, fixed at construction, picks one NavController call: pop the
 * back stack or navigate to a fixed route. Several kinds share a behavior, so two instances with
 * different kinds can act the same. Any kind outside 0 to 28 falls to the default and pops.
 */
package app.navigation;

import androidx.navigation.NavController;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class NavigateAction implements Function0 {

	public final int kind;

	public final NavController navController;

	public NavigateAction(NavController matcher2, int i) {
		this.kind = i;
		this.navController = matcher2;
	}

	@Override
	public final Object invoke() {
		// Kinds 16 to 21 and 23 to 28 open the same six routes in the same order (new_chat,
		// new_group, new_channel, channel_discovery, invites, settings); kinds 3, 20 and 27 all
		// open invites.
		switch (this.kind) {
			case 0:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 1:
				// Kinds 1, 15 and 22 are the only ones that pass navigation options, each from a
				// different NavigationLambdas index; the rest navigate with default options.
				NavigationLambdas navigationLambdas = new NavigationLambdas(8);
				this.navController.navigate("new_chat", (kotlin.jvm.functions.Function1) navigationLambdas);
				return Unit.INSTANCE;
			case 2:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 3:
				this.navController.navigate("invites");
				return Unit.INSTANCE;
			case 4:
				this.navController.navigate("privacy");
				return Unit.INSTANCE;
			case 5:
				this.navController.navigate("chat_prefs");
				return Unit.INSTANCE;
			case 6:
				this.navController.navigate("bots");
				return Unit.INSTANCE;
			case 7:
				this.navController.navigate("emoji_packs");
				return Unit.INSTANCE;
			case 8:
				// Kinds 8 to 14, like 0 and 2, only pop the back stack.
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 9:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 10:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 11:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 12:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 13:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 14:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 15:
				NavigationLambdas navigationLambdas2 = new NavigationLambdas(13);
				// Kinds 15 and 22 both go to login but with different option lambdas (13 and 15).
				this.navController.navigate("login", (kotlin.jvm.functions.Function1) navigationLambdas2);
				return Unit.INSTANCE;
			case 16:
				this.navController.navigate("new_chat");
				return Unit.INSTANCE;
			case 17:
				this.navController.navigate("new_group");
				return Unit.INSTANCE;
			case 18:
				this.navController.navigate("new_channel");
				return Unit.INSTANCE;
			case 19:
				this.navController.navigate("channel_discovery");
				return Unit.INSTANCE;
			case 20:
				this.navController.navigate("invites");
				return Unit.INSTANCE;
			case 21:
				this.navController.navigate("settings");
				return Unit.INSTANCE;
			case 22:
				NavigationLambdas navigationLambdas3 = new NavigationLambdas(15);
				this.navController.navigate("login", (kotlin.jvm.functions.Function1) navigationLambdas3);
				return Unit.INSTANCE;
			case 23:
				this.navController.navigate("new_chat");
				return Unit.INSTANCE;
			case 24:
				this.navController.navigate("new_group");
				return Unit.INSTANCE;
			case 25:
				this.navController.navigate("new_channel");
				return Unit.INSTANCE;
			case 26:
				this.navController.navigate("channel_discovery");
				return Unit.INSTANCE;
			case 27:
				this.navController.navigate("invites");
				return Unit.INSTANCE;
			case 28:
				this.navController.navigate("settings");
				return Unit.INSTANCE;
			default:
				this.navController.popBackStack();
				return Unit.INSTANCE;
		}
	}
}

package app.navigation;

import navhost.Matcher2;

import kotlin.Unit;

import functions.Function0;

/**
 * kind selects one fixed action. Callers pass the number, so renumbering a case changes what
 * existing call sites do.
 */
public final class NavigateAction implements Function0 {

	public final int kind;

	public final Matcher2 navController;

	public NavigateAction(Matcher2 matcher2, int i) {
		this.kind = i;
		this.navController = matcher2;
	}

	@Override
	public final Object invoke() {
		// Kinds 0, 2, 8 to 14 and any value outside 0 to 28 pop the back stack. Kinds 16 to 21
		// repeat the routes of 23 to 28.
		switch (this.kind) {
			case 0:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 1:
				// Unlike the other new_chat kinds, this passes NavigationLambdas(8) instead of the
				// defaults.
				NavigationLambdas navigationLambdas = new NavigationLambdas(8);
				this.navController.navigate("new_chat", navigationLambdas);
				return Unit.INSTANCE;
			case 2:
				this.navController.popBackStack();
				return Unit.INSTANCE;
			case 3:
				Matcher2.navigateWithDefaults(this.navController, "invites", null, 6);
				return Unit.INSTANCE;
			case 4:
				Matcher2.navigateWithDefaults(this.navController, "privacy", null, 6);
				return Unit.INSTANCE;
			case 5:
				Matcher2.navigateWithDefaults(this.navController, "chat_prefs", null, 6);
				return Unit.INSTANCE;
			case 6:
				Matcher2.navigateWithDefaults(this.navController, "bots", null, 6);
				return Unit.INSTANCE;
			case 7:
				Matcher2.navigateWithDefaults(this.navController, "emoji_packs", null, 6);
				return Unit.INSTANCE;
			case 8:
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
				this.navController.navigate("login", navigationLambdas2);
				return Unit.INSTANCE;
			case 16:
				Matcher2.navigateWithDefaults(this.navController, "new_chat", null, 6);
				return Unit.INSTANCE;
			case 17:
				Matcher2.navigateWithDefaults(this.navController, "new_group", null, 6);
				return Unit.INSTANCE;
			case 18:
				Matcher2.navigateWithDefaults(this.navController, "new_channel", null, 6);
				return Unit.INSTANCE;
			case 19:
				Matcher2.navigateWithDefaults(this.navController, "channel_discovery", null, 6);
				return Unit.INSTANCE;
			case 20:
				Matcher2.navigateWithDefaults(this.navController, "invites", null, 6);
				return Unit.INSTANCE;
			case 21:
				Matcher2.navigateWithDefaults(this.navController, "settings", null, 6);
				return Unit.INSTANCE;
			case 22:
				NavigationLambdas navigationLambdas3 = new NavigationLambdas(15);
				this.navController.navigate("login", navigationLambdas3);
				return Unit.INSTANCE;
			case 23:
				Matcher2.navigateWithDefaults(this.navController, "new_chat", null, 6);
				return Unit.INSTANCE;
			case 24:
				Matcher2.navigateWithDefaults(this.navController, "new_group", null, 6);
				return Unit.INSTANCE;
			case 25:
				Matcher2.navigateWithDefaults(this.navController, "new_channel", null, 6);
				return Unit.INSTANCE;
			case 26:
				Matcher2.navigateWithDefaults(this.navController, "channel_discovery", null, 6);
				return Unit.INSTANCE;
			case 27:
				Matcher2.navigateWithDefaults(this.navController, "invites", null, 6);
				return Unit.INSTANCE;
			case 28:
				Matcher2.navigateWithDefaults(this.navController, "settings", null, 6);
				return Unit.INSTANCE;
			// Any unlisted kind, including negatives, pops the back stack.
			default:
				this.navController.popBackStack();
				return Unit.INSTANCE;
		}
	}
}

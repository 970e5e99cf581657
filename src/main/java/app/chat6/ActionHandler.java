/*
 * Renders one of four chat screens through a two-argument callback. invoke casts its first
 * argument to a Composer, ignores the second, and calls the ChatUiHelpers screen picked by mode
 * with the stored navigation graph, action and view model.
 */
package app.chat6;

import app.chat.ui.ChatUiHelpers;

import app.navigation.ChatNavGraph;

import runtime.Composer;
import runtime.ComposerUtils;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionHandler implements Function2 {
    public final int mode;
    public final ChatNavGraph navGraph;
    public final Function0 action;
    public final ChatViewModel viewModel;

    /**
     * The changed argument is dropped; only i is kept, and it alone decides which screen invoke
     * draws.
     */
    public ActionHandler(ChatNavGraph chatNavGraph, Function0 function0, ChatViewModel chatViewModel, int changed, int i) {
        this.mode = i;
        this.navGraph = chatNavGraph;
        this.action = function0;
        this.viewModel = chatViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Modes 0, 1 and 2 pick the channel-creation, group-creation and channel-search screens; 3
        // and any other value fall to the search-by-name screen.
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) obj;
                // Each branch passes updateChangedFlags(1) instead of anything taken from the
                // second argument, so the caller's flags never reach the screen.
                ChatUiHelpers.CreateChannelScreen(this.navGraph, this.action, this.viewModel, composer, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ChatUiHelpers.CreateGroupScreen(this.navGraph, this.action, this.viewModel, composer2, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ChatUiHelpers.SearchChannelsScreen(this.navGraph, this.action, this.viewModel, composer3, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ChatUiHelpers.SearchByNameScreen(this.navGraph, this.action, this.viewModel, composer4, ComposerUtils.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}

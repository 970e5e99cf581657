package app.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat6.ChatViewModel
import app.navigation.ChatNavGraph

// The creation routes' screens (app.chat6) under the names the route body calls, given the composer
// the route body runs in. The routes pass no view model (null), so each screen takes its own
// ChatViewModel. Extensions of ChatUiHelpers in their own file, so that object stays as it is.

fun ChatUiHelpers.SearchByNameScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
    showCreateScreen(composer, changed) { app.chat6.SearchByNameScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

fun ChatUiHelpers.CreateGroupScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
    showCreateScreen(composer, changed) { app.chat6.CreateGroupScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

fun ChatUiHelpers.CreateChannelScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
    showCreateScreen(composer, changed) { app.chat6.CreateChannelScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

fun ChatUiHelpers.SearchChannelsScreen(navGraph: ChatNavGraph, onBack: ng.a_2, viewModel: ChatViewModel?, composer: f1.p_2, changed: Int) =
    showCreateScreen(composer, changed) { app.chat6.SearchChannelsScreen(navGraph, { onBack() }, viewModel ?: hiltViewModel()) }

private fun showCreateScreen(composer: f1.p_2, changed: Int, content: @Composable () -> Unit) {
    // A compiled composable lambda takes the composer and the change flags as its arguments.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer.real, changed)
}

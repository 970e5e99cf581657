package app.chat

import android.content.Context
import app.chat4.TextButtonContent
import app.chat5.ConversationsMapper
import app.grid.WebSocketLink
import app.invite.ui.DialogLambdas
import app.invite.ui.InviteContentLambda
import app.invites.InviteDefaults
import app.invite.ui.InviteFormLambda
import app.invite.ui.InviteListLambda
import app.invites.InviteViewModel
import app.invite.ui.InvitesUiState
import app.chat.list.ListItemRenderer
import app.lists.GridItemContent
import app.call.ui.ItemLookupAction

/**
 * Kinds of [ChatLambda] that nothing builds: 1 (a LazyVerticalGrid of connected devices through
 * `app.grid.WebSocketLink` and `app.lists.GridItemContent`) and the fallback (the invites screen's
 * LazyColumn through `app.invites.InviteViewModel`, `InviteDefaults` and the invite lambdas), both
 * calling classes of another version and the shrinker's lazy-list internals (`l0.g_2`, `k0.g_2`,
 * `j2.u_2`, `r0.n1_2`, `h5.b_2`, `q2.b1_2`). Nothing constructs ChatLambda; kind 0 (the upload
 * progress callback) stays. Moved out of ChatLambda.kt with their text unchanged; listed out of the
 * build.
 */
private fun unlaunchedChatLambdaKinds(kind: Int, cap1: Any?, cap2: Any?, cap3: Any?, cap4: Any?, p1: Any?) {
        when (kind) {
            1 -> {
                val connectedDevices = cap1 as List<*>
                val wire = cap2 as WebSocketLink
                val mutableState = cap3 as f1.w0_2
                val listState = cap4 as f1.w0_2
                val scope = p1 as l0.g_2
                // Adds one grid item per connected device, all from the same list.
                scope.j0(
                    connectedDevices.size,
                    j2.u_2(GridItemKey(4), 2, connectedDevices),
                    ItemLookupAction(connectedDevices, 0),
                    n1.a_2(
                        699646206,
                        GridItemContent(connectedDevices, wire, mutableState, listState),
                        true
                    )
                )
            }
            else -> {
                val state = cap1 as f1.i2_2
                val handler = cap2 as q2.b1_2
                val context = cap3 as Context
                val viewModel = cap4 as InviteViewModel
                val scope = p1 as k0.g_2
                val cardPadding = InviteDefaults.cardPadding
                (state.value as InvitesUiState).error?.let { error ->
                    h5.b_2.m(scope, n1.a_2(-301272928, TextButtonContent(error, 2), true), 3)
                }
                // These three items are added in a fixed order before the invite rows; reordering
                // them moves them on screen.
                h5.b_2.m(scope, n1.a_2(194875264, InviteListLambda(state, handler, context, viewModel, 0), true), 3)
                h5.b_2.m(scope, n1.a_2(-1084492439, InviteFormLambda(viewModel, state, 1), true), 3)
                h5.b_2.m(scope, n1.a_2(1606470984, InviteContentLambda(state, 0), true), 3)
                // The empty-state item is hidden while loading, so an empty list during a load
                // shows nothing.
                if ((state.value as InvitesUiState).invites.isEmpty() && !(state.value as InvitesUiState).loading) {
                    h5.b_2.m(scope, DialogLambdas.emptyState, 3)
                }
                // State is read again here, so the row count and row contents come from the same
                // snapshot.
                val invites = (state.value as InvitesUiState).invites
                scope.k0(
                    invites.size,
                    r0.n1_2(ConversationsMapper(11), invites, 18),
                    ItemLookupAction(invites, 15),
                    n1.a_2(-632812321, ListItemRenderer(invites, handler, viewModel, 6), true)
                )
            }
        }
}

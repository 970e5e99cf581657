/*
 * Supplies the content for the simpler routes of the graph, one screen per kind: 0 invites, 1
 * privacy, 2 chat preferences, 3 emoji packs, 4 chat thread, and any other value the banned
 * screen. Every branch casts the composer and fetches a stored value with P. When needed it builds
 * a NavigateAction from navController and a per-screen kind, stores it with k0 and hands it to the
 * screen. The chat thread branch also reads conversationId from the back stack entry and keeps a
 * second stored value, a ConversationInfoAction, fetched after the first.
 */
package app.navigation

import android.os.BaseBundle
import chat.ChatThreadScreenKt
import chatprefs.ChatPreferencesScreenKt
import emoji.EmojiPackScreenKt
import app.layout.intrinsics.IntrinsicsUtil
import app.invite.ui.InvitesScreen
import j7.b0_2
import ng.p_2
import privacy.PrivacyScreenKt

/** Route content for the simple screens; each kind remembers its navigation callbacks before showing its screen. */
class ComposableScreens(
    val navController: b0_2,
    val kind: Int
) : p_2 {
    /**
     * Each kind keeps one NavigateAction, replaced only when h reports navController changed
     * or the slot still holds the f1.l_2.a marker; otherwise the stored instance is reused.
     */
    override fun invoke(scope: Any?, backStackEntry: Any?, composer: Any?, changed: Any?): Any? {
        // Each branch passes its own NavigateAction kind (0, 8, 10, 11, 12 or 15) and its own a0
        // constant. Keep both with the screen when moving or adding branches.
        when (kind) {
            0 -> {
                val currentComposer = composer as f1.p_2
                currentComposer.a0(-651966232)
                val navChanged = currentComposer.h(navController)
                var remembered = currentComposer.P()
                if (navChanged || remembered === f1.l_2.a) {
                    remembered = NavigateAction(navController, 0)
                    currentComposer.k0(remembered)
                }
                val navAction = remembered as ng.a_2
                currentComposer.q(false)
                InvitesScreen(navAction, null, currentComposer, 0)
                return Unit
            }
            1 -> {
                val currentComposer = composer as f1.p_2
                currentComposer.a0(-651917912)
                val navChanged = currentComposer.h(navController)
                var remembered = currentComposer.P()
                if (navChanged || remembered === f1.l_2.a) {
                    remembered = NavigateAction(navController, 8)
                    currentComposer.k0(remembered)
                }
                val navAction = remembered as ng.a_2
                currentComposer.q(false)
                PrivacyScreenKt.PrivacyScreen(navAction, null, currentComposer, 0)
                return Unit
            }
            2 -> {
                val currentComposer = composer as f1.p_2
                currentComposer.a0(-651905752)
                val navChanged = currentComposer.h(navController)
                var remembered = currentComposer.P()
                if (navChanged || remembered === f1.l_2.a) {
                    remembered = NavigateAction(navController, 10)
                    currentComposer.k0(remembered)
                }
                val navAction = remembered as ng.a_2
                currentComposer.q(false)
                ChatPreferencesScreenKt.ChatPreferencesScreen(navAction, null, currentComposer, 0)
                return Unit
            }
            3 -> {
                val currentComposer = composer as f1.p_2
                currentComposer.a0(-651901784)
                val navChanged = currentComposer.h(navController)
                var remembered = currentComposer.P()
                if (navChanged || remembered === f1.l_2.a) {
                    remembered = NavigateAction(navController, 11)
                    currentComposer.k0(remembered)
                }
                val navAction = remembered as ng.a_2
                currentComposer.q(false)
                EmojiPackScreenKt.EmojiPackScreen(navAction, null, currentComposer, 0)
                return Unit
            }
            4 -> {
                // Only this branch uses backStackEntry, cast to j7.k_2 for its arguments bundle.
                val entry = backStackEntry as j7.k_2
                val currentComposer = composer as f1.p_2
                val bundle: BaseBundle? = entry.arguments
                // A null bundle gives 0L, and BaseBundle.getLong also returns 0L for a missing
                // key, so the thread screen can receive id 0. The value is read as a Long because
                // the chat route declares the argument as LongType.
                val conversationId = if (bundle != null) bundle.getLong("conversationId") else 0L
                currentComposer.a0(-651881496)
                val navChanged = currentComposer.h(navController)
                var remembered = currentComposer.P()
                // The marker is read once, so both stored-value checks compare against the same
                // object.
                val empty = f1.l_2.a
                if (navChanged || remembered === empty) {
                    remembered = NavigateAction(navController, 12)
                    currentComposer.k0(remembered)
                }
                val navAction = remembered as ng.a_2
                // Infix or evaluates both operands, so e(conversationId) is called even when
                // nextGroupChanged has already returned true. Either result being true replaces
                // the ConversationInfoAction.
                val conversationChanged =
                    IntrinsicsUtil.nextGroupChanged(currentComposer, false, -651879445, navController) or currentComposer.e(conversationId)
                // This second P call comes after the NavigateAction steps and supplies the
                // conversation action's stored value.
                var rememberedConversationAction = currentComposer.P()
                if (conversationChanged || rememberedConversationAction === empty) {
                    rememberedConversationAction = ConversationInfoAction(navController, conversationId)
                    currentComposer.k0(rememberedConversationAction)
                }
                val conversationAction = rememberedConversationAction as ng.a_2
                currentComposer.q(false)
                // The thread screen gets the id and both actions; the ConversationInfoAction was
                // built from navController and that same id.
                ChatThreadScreenKt.ChatThreadScreen(conversationId, navAction, conversationAction, null, currentComposer, 0)
                return Unit
            }
            else -> {
                // Reached for kind 5 from the banned route and for any other unmatched kind.
                val currentComposer = composer as f1.p_2
                currentComposer.a0(-652113084)
                val navChanged = currentComposer.h(navController)
                var remembered = currentComposer.P()
                if (navChanged || remembered === f1.l_2.a) {
                    remembered = NavigateAction(navController, 15)
                    currentComposer.k0(remembered)
                }
                val navAction = remembered as ng.a_2
                currentComposer.q(false)
                BannedScreen.Content(navAction, currentComposer, 0)
                return Unit
            }
        }
    }
}

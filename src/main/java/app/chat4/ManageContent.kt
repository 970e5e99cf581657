/*
 * Renders one of three Jetpack Compose screens from a single function object whose three-argument
 * invoke takes a receiver, a composer and a changed-flags number. Each of the three constructors
 * fixes kind and packs its arguments into context and the five untyped fields primary, secondary,
 * tertiary, callback and action. invoke casts those fields back according to kind, so the mapping
 * in each constructor must match the casts in the branch for that kind. Kind 1 goes to
 * conversationContent, kind 0 draws the reminder list inline, and any other kind draws the bot
 * manager. Callbacks are kept between passes by reading a stored value from the composer and
 * replacing it only when a dependency flag is set or the value equals the sentinel f1.l_2.a.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.chat4

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import app.ui.c8_2
import app.ui.s8_2
import app.ui.t8_2
import com.mirafen.data.remote.dto.BotDto
import app.chat.ui4.ConversationInfoUiState
import app.chat.ui4.ConversationInfoViewModel
import app.chat.ui4.ConversationScreens
import app.settings.BotCallbackAction
import app.settings.BotScreenLambdas
import app.settings.BotsUiState
import app.settings.BotsViewModel

/**
 * Composable content lambda shared by three screens, selected by [kind]:
 * 0 - reminder bottom sheet, 1 - conversation info, 2 - bot management.
 */
class ManageContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Selects the branch in invoke. 1 runs conversationContent and 0 the reminder list. Every
     * other value falls to the bot manager branch, and in practice that is the 2 set by the bot
     * constructor. Each constructor assigns it exactly once, so it never changes for an instance.
     */
    val kind: Int
    /**
     * All three kinds use it. The reminder branch passes it to ActivityLaunchAction, the
     * conversation branch to StateContextAction, and the bot branch to q8.ContextAction. Each of
     * those callbacks is rebuilt when composer.h(context) reports a change.
     */
    val context: Context
    /**
     * primary and the four untyped fields below change meaning by kind. A value stored by one
     * constructor is read back with a cast in one branch only. For kind 2 primary holds the state
     * holder whose value is BotsUiState, for kind 1 the ConversationInfoViewModel, and for kind 0
     * the text to preview. A value of the wrong type fails at the cast in invoke, not when the
     * object is constructed.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val callback: Any?
    val action: Any?

    constructor(
        context: Context,
        uiState: f1.i2_2,
        clipboard: androidx.compose.ui.platform.ClipboardManager,
        viewModel: BotsViewModel,
        focusManager: androidx.compose.ui.focus.FocusManager,
        onBotClick: Function1<*, *>
    ) {
        // Bot manager setup. uiState goes to primary, the ClipboardManager to secondary and the
        // BotsViewModel to tertiary. The FocusManager goes to callback and the click handler to
        // action, in the same pairing the else branch of invoke uses to cast them back.
        kind = 2
        this.context = context
        primary = uiState
        secondary = clipboard
        tertiary = viewModel
        callback = focusManager
        action = onBotClick
    }

    /**
     * Draws the conversation info screen for kind 1 and returns Unit. It unpacks primary as the
     * view model, callback as onClose, secondary as the UI state holder, tertiary as the text
     * holder and action as the selection holder. It then shows a skeleton, an error text or the
     * full info content, chosen from the current ConversationInfoUiState.
     */
    private fun conversationContent(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val padding = scope as androidx.compose.foundation.layout.PaddingValues
        val composer = composerArg as f1.p_2
        val changed = (changedArg as Number).toInt()
        // The changed mask is widened before the test. When the bits worth 2 and 4 (mask 6) are
        // clear, it gets 4 if composer.f(padding) is true and 2 otherwise. The short path with
        // composer.U() runs only when the result masked with 0x13 equals 18 and composer.G() is
        // true. Example: changed 0 with f false gives 2, and 2 and 0x13 is 2, so the content is
        // drawn. Changed 18 stays 18, which matches.
        if (((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.G()) {
            composer.U()
        } else {
            // The receiver's PaddingValues are combined with
            // androidx.compose.foundation.layout.d_2.c here. The result is the modifier for the
            // container opened by composer.e0() below, and every branch that follows draws inside
            // that one container.
            val contentModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, padding)
            val viewModel = primary as ConversationInfoViewModel
            val onClose = callback as Function0<*>
            val uiState: f1.i2_2 = secondary as f1.w0_2
            val textState = tertiary as f1.i2_2
            val selectionState = action as f1.w0_2
            val boxPolicy = j0.n_2.e(r1.b_2.m, false)
            val hash = composer.P
            val locals = composer.m()
            val materialized = r1.a_2.c(composer, contentModifier)
            val nodeFactory = p2.j_2.b
            composer.e0()
            // composer.O chooses between composer.l(nodeFactory) and composer.n0(). Every
            // container in this class repeats the same choice with p2.j_2.b.
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.n0()
            }
            // The policy, the locals from composer.m() and the materialized modifier are each
            // passed to f1.d_2.X with their own p2.j_2 field (f, e, d). The same three calls, in
            // the same order, follow every container opening in this class.
            f1.d_2.X(composer, boxPolicy, p2.j_2.f)
            f1.d_2.X(composer, locals, p2.j_2.e)
            val setHash = p2.j_2.g
            // composer.P, read as a property before the container was opened, is compared with
            // composer.P() afterwards. a0.a_2.H runs when the two differ or composer.O is true, so
            // it is skipped on a pass where neither holds.
            if (composer.O || composer.P() != hash) {
                a0.a_2.H(hash, composer, hash, setHash)
            }
            f1.d_2.X(composer, materialized, p2.j_2.d)
            // The branches are tested in order and loading wins over everything. A state with
            // loading true and info present still shows the skeleton list, which is given the
            // count 5.
            if ((uiState.value as ConversationInfoUiState).loading) {
                composer.a0(-536291997)
                sa.Skeletons.SkeletonList(5, composer, 6, 0)
                composer.q(false)
            } else if ((uiState.value as ConversationInfoUiState).error != null && (uiState.value as ConversationInfoUiState).info == null) {
                // Reached only when loading is false, error is non-null and info is null. If error
                // and info are both set, this branch is skipped and the info branch below draws
                // the content.
                composer.a0(554915208)
                val error = (uiState.value as ConversationInfoUiState).error
                val message = error ?: ""
                val errorColor = (composer.k(b1.k1_2.a) as b1.i1_2).w_2
                val alignment = r1.b_2.q
                c8_2.b(
                    message,
                    androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.b_2.a.a(r1.n_2.m, alignment), 16f),
                    errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131064
                )
                composer.q(false)
            } else if ((uiState.value as ConversationInfoUiState).info != null) {
                // Full content branch. state is read once here and handed to
                // ConversationInfoContent. The callbacks below are mostly method references on
                // viewModel, so the screen calls straight into the view model.
                composer.a0(555248086)
                val state = uiState.value as ConversationInfoUiState
                composer.a0(-536275937)
                // Each callback follows one pattern. The stored value is read with composer.P().
                // Only when the change flag is set, or that value is identical to the sentinel
                // f1.l_2.a, is a fresh method reference created and handed to composer.k0. The
                // first flag comes from composer.h(viewModel); each later one comes from tk.a_2.l,
                // called with false, its own group key and the same viewModel.
                var viewModelChanged = composer.h(viewModel)
                val empty = f1.l_2.a
                var onAddQueryChange = composer.P()
                if (viewModelChanged || onAddQueryChange === empty) {
                    onAddQueryChange = viewModel::onAddQueryChange
                    composer.k0(onAddQueryChange)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536274120, viewModel)
                var addMember = composer.P()
                if (viewModelChanged || addMember === empty) {
                    addMember = viewModel::addMember
                    composer.k0(addMember)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536270440, viewModel)
                var canRemove = composer.P()
                if (viewModelChanged || canRemove === empty) {
                    canRemove = viewModel::canRemove
                    composer.k0(canRemove)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536268580, viewModel)
                var canChangeRole = composer.P()
                if (viewModelChanged || canChangeRole === empty) {
                    canChangeRole = viewModel::canChangeRole
                    composer.k0(canChangeRole)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536266631, viewModel)
                var changeRole = composer.P()
                if (viewModelChanged || changeRole === empty) {
                    changeRole = viewModel::changeRole
                    composer.k0(changeRole)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536264676, viewModel)
                var transferOwner = composer.P()
                if (viewModelChanged || transferOwner === empty) {
                    transferOwner = viewModel::transferOwner
                    composer.k0(transferOwner)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536262925, viewModel)
                var mute = composer.P()
                if (viewModelChanged || mute === empty) {
                    mute = viewModel::mute
                    composer.k0(mute)
                }
                composer.q(false)
                // textState must hold a String. Any other value, including null, makes this cast
                // throw. The text is passed to ConversationInfoContent unchanged.
                val text = textState.value as String
                // canManage is evaluated on every pass instead of being stored through composer.k0
                // like the callbacks. It therefore reflects the view model at the moment this
                // branch runs.
                val canManage = viewModel.canManage()
                composer.a0(-536257735)
                viewModelChanged = composer.h(viewModel)
                var onEditName = composer.P()
                if (viewModelChanged || onEditName === empty) {
                    onEditName = viewModel::onEditName
                    composer.k0(onEditName)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536255712, viewModel)
                var onEditDescription = composer.P()
                if (viewModelChanged || onEditDescription === empty) {
                    onEditDescription = viewModel::onEditDescription
                    composer.k0(onEditDescription)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536253406, viewModel)
                var onEditMembersCanPin = composer.P()
                if (viewModelChanged || onEditMembersCanPin === empty) {
                    onEditMembersCanPin = viewModel::onEditMembersCanPin
                    composer.k0(onEditMembersCanPin)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536251203, viewModel)
                var onAvatarPicked = composer.P()
                if (viewModelChanged || onAvatarPicked === empty) {
                    onAvatarPicked = viewModel::onAvatarPicked
                    composer.k0(onAvatarPicked)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536249190, viewModel)
                var clearAvatar = composer.P()
                if (viewModelChanged || clearAvatar === empty) {
                    clearAvatar = viewModel::clearAvatar
                    composer.k0(clearAvatar)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536247237, viewModel)
                var saveSettings = composer.P()
                if (viewModelChanged || saveSettings === empty) {
                    saveSettings = viewModel::saveSettings
                    composer.k0(saveSettings)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536245251, viewModel)
                var onEditUsername = composer.P()
                if (viewModelChanged || onEditUsername === empty) {
                    onEditUsername = viewModel::onEditUsername
                    composer.k0(onEditUsername)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536243137, viewModel)
                var onEditVisibility = composer.P()
                if (viewModelChanged || onEditVisibility === empty) {
                    onEditVisibility = viewModel::onEditVisibility
                    composer.k0(onEditVisibility)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536241187, viewModel)
                var destroyChannel = composer.P()
                if (viewModelChanged || destroyChannel === empty) {
                    destroyChannel = viewModel::destroyChannel
                    composer.k0(destroyChannel)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536238974, viewModel)
                var onMemberQueryChange = composer.P()
                if (viewModelChanged || onMemberQueryChange === empty) {
                    onMemberQueryChange = viewModel::onMemberQueryChange
                    composer.k0(onMemberQueryChange)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536236674, viewModel)
                var loadMoreMembers = composer.P()
                if (viewModelChanged || loadMoreMembers === empty) {
                    loadMoreMembers = viewModel::loadMoreMembers
                    composer.k0(loadMoreMembers)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536234696, viewModel)
                var loadMedia = composer.P()
                if (viewModelChanged || loadMedia === empty) {
                    loadMedia = viewModel::loadMedia
                    composer.k0(loadMedia)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536232772, viewModel)
                var loadMoreMedia = composer.P()
                if (viewModelChanged || loadMoreMedia === empty) {
                    loadMoreMedia = viewModel::loadMoreMedia
                    composer.k0(loadMoreMedia)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536230658, viewModel)
                var selectMediaType = composer.P()
                if (viewModelChanged || selectMediaType === empty) {
                    selectMediaType = viewModel::selectMediaType
                    composer.k0(selectMediaType)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536204453, viewModel)
                var createInvite = composer.P()
                if (viewModelChanged || createInvite === empty) {
                    createInvite = viewModel::createInvite
                    composer.k0(createInvite)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536202532, viewModel)
                var setNoForwards = composer.P()
                if (viewModelChanged || setNoForwards === empty) {
                    setNoForwards = viewModel::setNoForwards
                    composer.k0(setNoForwards)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536200580, viewModel)
                var setHistoryTtl = composer.P()
                if (viewModelChanged || setHistoryTtl === empty) {
                    setHistoryTtl = viewModel::setHistoryTtl
                    composer.k0(setHistoryTtl)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536198598, viewModel)
                var toggleBlock = composer.P()
                if (viewModelChanged || toggleBlock === empty) {
                    toggleBlock = viewModel::toggleBlock
                    composer.k0(toggleBlock)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536196645, viewModel)
                var revokeInvite = composer.P()
                if (viewModelChanged || revokeInvite === empty) {
                    revokeInvite = viewModel::revokeInvite
                    composer.k0(revokeInvite)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536194529, viewModel)
                var regenerateInvite = composer.P()
                if (viewModelChanged || regenerateInvite === empty) {
                    regenerateInvite = viewModel::regenerateInvite
                    composer.k0(regenerateInvite)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536192652, viewModel)
                var unban = composer.P()
                if (viewModelChanged || unban === empty) {
                    unban = viewModel::unban
                    composer.k0(unban)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536190885, viewModel)
                var loadMoreBans = composer.P()
                if (viewModelChanged || loadMoreBans === empty) {
                    loadMoreBans = viewModel::loadMoreBans
                    composer.k0(loadMoreBans)
                }
                viewModelChanged = tk.a_2.l(composer, false, -536278423, viewModel)
                var viewModelAction = composer.P()
                if (viewModelChanged || viewModelAction === empty) {
                    // Unlike its neighbours this is not a method reference. An
                    // app.call.ui.ViewModelAction is built from the code 12 and the viewModel, and
                    // it becomes the first callback passed after state.
                    viewModelAction = app.call.ui.ViewModelAction(12, viewModel)
                    composer.k0(viewModelAction)
                }
                val onViewModelAction = viewModelAction as Function1<*, *>
                composer.q(false)
                val onAddQueryChangeAction = onAddQueryChange as Function1<*, *>
                val addMemberAction = addMember as Function1<*, *>
                composer.a0(-536272199)
                var selectAction = composer.P()
                // The selection callback has no change flag. MutableStateAction(selectionState,
                // 20) is created only when the stored value is the sentinel. Once stored, it keeps
                // the selectionState it was built with, even if a later pass supplies a different
                // one.
                if (selectAction === empty) {
                    selectAction = MutableStateAction(selectionState, 20)
                    composer.k0(selectAction)
                }
                val onSelect = selectAction as Function1<*, *>
                composer.q(false)
                val canRemoveAction = canRemove as Function1<*, *>
                val canChangeRoleAction = canChangeRole as Function1<*, *>
                val changeRoleAction = changeRole as Function2<*, *, *>
                val transferOwnerAction = transferOwner as Function1<*, *>
                val muteAction = mute as Function2<*, *, *>
                val onEditNameAction = onEditName as Function1<*, *>
                val onEditDescriptionAction = onEditDescription as Function1<*, *>
                val onEditMembersCanPinAction = onEditMembersCanPin as Function1<*, *>
                val onAvatarPickedAction = onAvatarPicked as Function1<*, *>
                val clearAvatarAction = clearAvatar as Function0<*>
                val saveSettingsAction = saveSettings as Function0<*>
                val onEditUsernameAction = onEditUsername as Function1<*, *>
                val onEditVisibilityAction = onEditVisibility as Function1<*, *>
                val destroyChannelAction = destroyChannel as Function0<*>
                val onMemberQueryChangeAction = onMemberQueryChange as Function1<*, *>
                val loadMoreMembersAction = loadMoreMembers as Function0<*>
                val loadMediaAction = loadMedia as Function0<*>
                val loadMoreMediaAction = loadMoreMedia as Function0<*>
                val selectMediaTypeAction = selectMediaType as Function1<*, *>
                composer.a0(-536228523)
                // The close callback has two inputs, combined with or. A change to either
                // viewModel or onClose rebuilds calls.ViewModelCallbackAction with code 17.
                val closeChanged = composer.h(viewModel) or composer.f(onClose)
                var closeAction = composer.P()
                if (closeChanged || closeAction === empty) {
                    closeAction = calls.ViewModelCallbackAction(viewModel, 17, onClose)
                    composer.k0(closeAction)
                }
                val onCloseAction = closeAction as Function1<*, *>
                composer.q(false)
                composer.a0(-536225223)
                // Three inputs feed this flag: composer.f(uiState), composer.h(context) and
                // composer.h(viewModel). When any of them is true, StateContextAction is rebuilt
                // with code 13 and all three values captured.
                val stateChanged = composer.f(uiState)
                val screenContext = context
                val contextChanged = stateChanged or composer.h(screenContext) or composer.h(viewModel)
                var contextAction = composer.P()
                if (contextChanged || contextAction === empty) {
                    contextAction = app.call.ui.StateContextAction(viewModel, uiState, screenContext, 13)
                    composer.k0(contextAction)
                }
                val onContextAction = contextAction as Function1<*, *>
                composer.q(false)
                // Argument order matters here because most values share the types Function1 or
                // Function0. The call passes state first, then the callbacks with text and
                // canManage mixed in. The invite, forwarding, history, block and ban callbacks
                // come last, each cast to the arity this call site uses.
                ConversationScreens.ConversationInfoContent(
                    state, onViewModelAction, onAddQueryChangeAction, addMemberAction, onSelect, canRemoveAction,
                    canChangeRoleAction, changeRoleAction, transferOwnerAction, muteAction, text, canManage,
                    onEditNameAction, onEditDescriptionAction, onEditMembersCanPinAction, onAvatarPickedAction,
                    clearAvatarAction, saveSettingsAction, onEditUsernameAction, onEditVisibilityAction,
                    destroyChannelAction, onMemberQueryChangeAction, loadMoreMembersAction, loadMediaAction,
                    loadMoreMediaAction, selectMediaTypeAction, onCloseAction, onContextAction,
                    createInvite as Function2<*, *, *>, revokeInvite as Function1<*, *>,
                    regenerateInvite as Function1<*, *>, setNoForwards as Function1<*, *>,
                    setHistoryTtl as Function1<*, *>, toggleBlock as Function0<*>, unban as Function1<*, *>,
                    loadMoreBans as Function0<*>, composer, 24576
                )
                composer.q(false)
            } else {
                // When loading is false and info is null without an error, nothing is drawn. The
                // a0 and q(false) pair still runs, so this branch stays balanced like the others.
                composer.a0(558006590)
                composer.q(false)
            }
            // Each composer.e0() in this class is matched later by one composer.q(true), and each
            // composer.a0(number) by one composer.q(false), in nested order. This call closes the
            // container opened above. Any added or removed branch must keep those counts paired.
            composer.q(true)
        }
        return Unit
    }

    /**
     * Entry point, called with the receiver, the composer and the changed-flags number. It reads
     * f1.l_2.a as the sentinel for stored values and r1.n_2.m as the base modifier, then
     * dispatches on kind. Every branch returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = f1.l_2.a
        val modifier = r1.n_2.m
        when (kind) {
            // Kind 1 needs the receiver as PaddingValues, and conversationContent does that cast.
            // The reminder branch ignores the receiver entirely.
            1 -> return conversationContent(receiver, composerArg, changedArg)
            0 -> {
                val composer = composerArg as f1.p_2
                val changed = (changedArg as Number).toInt()
                // The reminder branch has no receiver to check, so it tests the changed mask
                // directly. When the bits in 0x11 equal 16 and composer.G() is true, composer.U()
                // runs instead of drawing. Example: changed 16 gives 16 and matches; changed 17
                // gives 17 and draws.
                if ((changed and 0x11) == 16 && composer.G()) {
                    composer.U()
                } else {
                    val contentModifier = androidx.compose.foundation.layout.a_2.o(
                        j0.c_2.i(androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)), 0.0f, 0.0f, 0.0f, 12f, 7
                    )
                    // For kind 0, primary is the message text and secondary the language code.
                    // tertiary is the preset list, action the pick callback and callback the
                    // dismiss callback, all as the kind 0 constructor stores them.
                    val text = primary as String?
                    val presets = tertiary as List<*>
                    val onPick = action as Function1<*, *>
                    val onDismiss = callback as Function0<*>
                    val language = secondary as String?
                    val columnPolicy = j0.q_2.a(j0.i_2.c, r1.b_2.y, composer, 0)
                    val hash = composer.P
                    val locals = composer.m()
                    val materialized = r1.a_2.c(composer, contentModifier)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, columnPolicy, p2.j_2.f)
                    f1.d_2.X(composer, locals, p2.j_2.e)
                    val setHash = p2.j_2.g
                    if (composer.O || composer.P() != hash) {
                        a0.a_2.H(hash, composer, hash, setHash)
                    }
                    f1.d_2.X(composer, materialized, p2.j_2.d)
                    // Every literal drawn in this class goes through
                    // app.locale.StringResources.localized together with the composer before it
                    // reaches the text call.
                    val title = app.locale.StringResources.localized(
                        "\u041d\u0430\u043f\u043e\u043c\u043d\u0438\u0442\u044c \u043e \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0438",
                        composer
                    )
                    val typographyLocal = t8_2.a
                    val titleStyle = (composer.k(typographyLocal) as s8_2).h
                    val titleWeight = d3.u_2.s
                    // The same 20f is passed for the title and again for the preview text, so
                    // changing this value moves both.
                    val horizontalPadding = 20f
                    c8_2.b(
                        title, androidx.compose.foundation.layout.a_2.l(modifier, horizontalPadding, 8f), 0L, 0L, null,
                        titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle, composer, 196656, 0, 65500
                    )
                    // Null text and whitespace-only text both collapse to an empty string here, so
                    // neither ever produces a preview. For example "  hi " becomes "hi" and "   "
                    // becomes "".
                    val preview = text?.trim() ?: ""
                    composer.a0(1466199450)
                    // The a0 and q(false) pair around this check runs whether or not the preview
                    // is drawn.
                    if (preview.length > 0) {
                        val bodyStyle = (composer.k(typographyLocal) as s8_2).l
                        val previewColor = (composer.k(b1.k1_2.a) as b1.i1_2).s
                        c8_2.b(
                            preview,
                            androidx.compose.foundation.layout.a_2.o(
                                androidx.compose.foundation.layout.a_2.m(modifier, horizontalPadding, 0.0f, 2),
                                0.0f, 0.0f, 0.0f, 6f, 7
                            ),
                            previewColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 2, 0, bodyStyle, composer,
                            48, 3072, 57336
                        )
                    }
                    composer.q(false)
                    composer.a0(1466211912)
                    // Draws one SheetOption per preset, in list order. Each element must be an
                    // app.attachment3.Preset, or the cast inside the loop throws. An empty list
                    // draws only the title, the optional preview and the final option built from
                    // pickIcon and pickTitle.
                    presets.forEachIndexed { index, item ->
                        val preset = item as app.attachment3.Preset
                        // The icon is chosen by position. Index 0 uses w4.a_2.l(), index 1 uses
                        // w9.a_2.l(), and every later index uses w6.c_2.i(). With four presets,
                        // indices 2 and 3 share the same icon.
                        val icon = if (index != 0) (if (index != 1) w6.c_2.i() else w9.a_2.l()) else w4.a_2.l()
                        // preset.at is turned into its string form once. That same string is
                        // formatted for the subtitle and captured by the click action, so the
                        // picked value is exactly what the subtitle was built from.
                        val time = preset.at.toString()
                        // Only the exact code "en" selects preset.en. A null language, "ru" or any
                        // other code falls back to preset.ru.
                        val label = if (language == "en") preset.en else preset.ru
                        // language may be null here, and orEmpty then passes an empty string to
                        // formatTimestamp.
                        val subtitle = app.support.UiHelpers.formatTimestamp(time, language.orEmpty())
                        composer.a0(-693462389)
                        // The click action depends on onPick, time and onDismiss. Because time
                        // differs per preset, each iteration keeps its own stored ActionLambda
                        // with code 11.
                        val optionChanged = composer.f(onPick) or composer.f(time) or composer.f(onDismiss)
                        var optionClick = composer.P()
                        if (optionChanged || optionClick === empty) {
                            optionClick = app.call.ui.ActionLambda(onPick, time, onDismiss, 11)
                            composer.k0(optionClick)
                        }
                        val onOptionClick = optionClick as Function0<*>
                        composer.q(false)
                        app.support.ReminderSheet.SheetOption(icon, label, subtitle, onOptionClick, composer, 0)
                    }
                    composer.q(false)
                    val pickIcon = w6.c_2.f()
                    val pickTitle = app.locale.StringResources.localized(
                        "\u0412\u044b\u0431\u0440\u0430\u0442\u044c \u0434\u0430\u0442\u0443 \u0438 \u0432\u0440\u0435\u043c\u044f",
                        composer
                    )
                    composer.a0(1466228264)
                    // The pick action is rebuilt when context, onPick or onDismiss changes. It
                    // uses ActivityLaunchAction with code 0 rather than ActionLambda, so it
                    // carries no preset time of its own.
                    val pickChanged = composer.h(context) or composer.f(onPick) or composer.f(onDismiss)
                    var pickClick = composer.P()
                    if (pickChanged || pickClick === empty) {
                        pickClick = ActivityLaunchAction(context, onPick, onDismiss, 0)
                        composer.k0(pickClick)
                    }
                    val onPickClick = pickClick as Function0<*>
                    composer.q(false)
                    // This option gets null where the preset options get their formatted subtitle.
                    app.support.ReminderSheet.SheetOption(pickIcon, pickTitle, null, onPickClick, composer, 384)
                    composer.q(true)
                }
                return Unit
            }
            else -> {
                // Bot manager branch, reached for kind 2 or any value other than 0 and 1. It runs
                // the same receiver mask test as conversationContent before drawing; see that
                // method for a worked example.
                val padding = receiver as androidx.compose.foundation.layout.PaddingValues
                val composer = composerArg as f1.p_2
                val changed = (changedArg as Number).toInt()
                val rowAlignment = r1.b_2.v
                val columnAlignment = r1.b_2.y
                if (((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.G()) {
                    composer.U()
                } else {
                    val scrollModifier = pg.a_2.c0(
                        androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.d_2.c, padding),
                        pg.a_2.U(composer)
                    )
                    // 16f is shared. It is passed for the outer modifier here and later to
                    // q0.e_2.b for both the token card and the form card, so the three stay in
                    // step.
                    val cornerRadius = 16f
                    val contentModifier = androidx.compose.foundation.layout.a_2.k(scrollModifier, cornerRadius)
                    // 14f spaces the outer column through j0.i_2.h. It is also reused as the
                    // q0.e_2.b value for every bot card in the list.
                    val sectionSpacing = 14f
                    val spacing = j0.i_2.h(sectionSpacing)
                    // These casts mirror the kind 2 constructor. primary is the state holder whose
                    // value is read as BotsUiState, secondary the ClipboardManager and tertiary
                    // the BotsViewModel. callback is the FocusManager and action the bot click
                    // handler.
                    val uiState = primary as f1.i2_2
                    val clipboard = secondary as androidx.compose.ui.platform.ClipboardManager
                    val viewModel = tertiary as BotsViewModel
                    val focusManager = callback as androidx.compose.ui.focus.FocusManager
                    val onBotClick = action as Function1<*, *>
                    val columnPolicy = j0.q_2.a(spacing, columnAlignment, composer, 6)
                    val hash = composer.P
                    val fallback = ""
                    val locals = composer.m()
                    val materialized = r1.a_2.c(composer, contentModifier)
                    val nodeFactory = p2.j_2.b
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    val setPolicy = p2.j_2.f
                    f1.d_2.X(composer, columnPolicy, setPolicy)
                    val setLocals = p2.j_2.e
                    f1.d_2.X(composer, locals, setLocals)
                    val setHash = p2.j_2.g
                    if (composer.O || composer.P() != hash) {
                        a0.a_2.H(hash, composer, hash, setHash)
                    }
                    val setModifier = p2.j_2.d
                    f1.d_2.X(composer, materialized, setModifier)
                    val intro = app.locale.StringResources.localized(
                        "\u0411\u043e\u0442\u044b \u0440\u0430\u0431\u043e\u0442\u0430\u044e\u0442 \u043f\u043e Bot API, \u0441\u043e\u0432\u043c\u0435\u0441\u0442\u0438\u043c\u043e\u043c\u0443 \u0441 Telegram. \u0422\u043e\u043a\u0435\u043d \u043d\u0443\u0436\u0435\u043d \u0432\u0430\u0448\u0435\u043c\u0443 \u043a\u043e\u0434\u0443, \u0447\u0442\u043e\u0431\u044b \u0443\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u0431\u043e\u0442\u043e\u043c.",
                        composer
                    )
                    val introStyle = b1.f3_2.l(composer).l
                    c8_2.b(
                        intro, null, b1.f3_2.k(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        introStyle, composer, 0, 0, 65530
                    )
                    composer.a0(329798885)
                    // The help callback depends only on context. q8.ContextAction gets code 2 and
                    // is passed alongside BotScreenLambdas.botsPanelLambda as the button content.
                    val contextChanged = composer.h(context)
                    var helpClick = composer.P()
                    if (contextChanged || helpClick === empty) {
                        helpClick = q8.ContextAction(context, 2)
                        composer.k0(helpClick)
                    }
                    val onHelpClick = helpClick as Function0<*>
                    composer.q(false)
                    b1.f3_2.i(onHelpClick, null, false, null, null, null, BotScreenLambdas.botsPanelLambda, composer, 805306368, 510)
                    // token is read once and reused for the card text and for the copy action, so
                    // both see the same string within one pass.
                    val token = (uiState.value as BotsUiState).token
                    composer.a0(329809899)
                    // The token card is drawn only while token is non-null. Clearing it,
                    // for example through hideToken, removes the whole card.
                    if (token != null) {
                        val tokenCardModifier = androidx.compose.ui.platform.a_2.a(
                            androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.a_2.b(
                                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                                    y1.w.b(0.45f, b1.f3_2.k(composer).c),
                                    q0.e_2.b(cornerRadius)
                                ),
                                12f
                            ),
                            "bot-token"
                        )
                        // The 8f value spaces the token card column and the button row, and it is
                        // passed again with the token text modifier.
                        val itemSpacing = 8f
                        val tokenPolicy = j0.q_2.a(j0.i_2.h(itemSpacing), columnAlignment, composer, 6)
                        val tokenHash = composer.P
                        val tokenLocals = composer.m()
                        val tokenMaterialized = r1.a_2.c(composer, tokenCardModifier)
                        composer.e0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, tokenPolicy, setPolicy)
                        f1.d_2.X(composer, tokenLocals, setLocals)
                        if (composer.O || composer.P() != tokenHash) {
                            a0.a_2.H(tokenHash, composer, tokenHash, setHash)
                        }
                        f1.d_2.X(composer, tokenMaterialized, setModifier)
                        val tokenTitleFormat = app.locale.StringResources.localized(
                            "\u0422\u043e\u043a\u0435\u043d \u0431\u043e\u0442\u0430 \u00ab%s\u00bb",
                            composer
                        )
                        val botName = (uiState.value as BotsUiState).tokenFor
                        // A null tokenFor is replaced with fallback, so %s is never filled
                        // with null.
                        c8_2.b(
                            String.format(tokenTitleFormat, *arrayOf<Any?>(botName ?: fallback)), null, 0L, 0L, null,
                            androidx.compose.ui.text.font.FontWeight.SemiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038
                        )
                        val tokenStyle = b1.f3_2.l(composer).l
                        c8_2.b(
                            token,
                            androidx.compose.foundation.layout.a_2.k(
                                androidx.compose.foundation.a_2.b(
                                    androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                                    b1.f3_2.k(composer).p,
                                    q0.e_2.b(10f)
                                ),
                                itemSpacing
                            ),
                            0L, 0L, null, null, androidx.compose.ui.text.font.FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0, tokenStyle, composer, 0, 0,
                            65468
                        )
                        val warning = app.locale.StringResources.localized(
                            "\u0421\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u0435 \u0442\u043e\u043a\u0435\u043d \u0441\u0435\u0439\u0447\u0430\u0441: \u043e\u043d \u043f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0435\u0442\u0441\u044f \u043e\u0434\u0438\u043d \u0440\u0430\u0437. \u041d\u0438\u043a\u043e\u043c\u0443 \u0435\u0433\u043e \u043d\u0435 \u043f\u0435\u0440\u0435\u0434\u0430\u0432\u0430\u0439\u0442\u0435 \u2014 \u0441 \u043d\u0438\u043c \u043c\u043e\u0436\u043d\u043e \u0443\u043f\u0440\u0430\u0432\u043b\u044f\u0442\u044c \u0431\u043e\u0442\u043e\u043c.",
                            composer
                        )
                        val warningStyle = b1.f3_2.l(composer).l
                        c8_2.b(
                            warning, null, b1.f3_2.k(composer).w_2, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, warningStyle, composer, 0, 0, 65530
                        )
                        // The copy and hide buttons share one container built from j0.j1_2.b,
                        // nested in the token card container. The two composer.q(true) calls after
                        // the hide button close both.
                        val buttonRowPolicy = j0.j1_2.b(j0.i_2.h(itemSpacing), rowAlignment, composer, 6)
                        val buttonRowHash = composer.P
                        val buttonRowLocals = composer.m()
                        val buttonRowMaterialized = r1.a_2.c(composer, modifier)
                        composer.e0()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, buttonRowPolicy, setPolicy)
                        f1.d_2.X(composer, buttonRowLocals, setLocals)
                        if (composer.O || composer.P() != buttonRowHash) {
                            a0.a_2.H(buttonRowHash, composer, buttonRowHash, setHash)
                        }
                        f1.d_2.X(composer, buttonRowMaterialized, setModifier)
                        composer.a0(1149446894)
                        // The copy action captures clipboard, token and viewModel with code 21. It
                        // is rebuilt when any of them changes, so a different token string always
                        // gets a fresh action.
                        val copyChanged = composer.h(clipboard) or composer.f(token) or composer.h(viewModel)
                        var copyClick = composer.P()
                        if (copyChanged || copyClick === empty) {
                            copyClick = app.call.ui.ActionLambda(clipboard, token, viewModel, 21)
                            composer.k0(copyClick)
                        }
                        val onCopyClick = copyClick as Function0<*>
                        composer.q(false)
                        b1.f3_2.b(onCopyClick, null, false, null, null, null, null, null, BotScreenLambdas.botTokenLambda, composer, 805306368, 510)
                        composer.a0(1149451484)
                        // hideToken depends only on viewModel. It is cast to Function0 below, so
                        // BotsViewModel.hideToken has to be callable with no arguments for that
                        // cast to succeed.
                        val hideChanged = composer.h(viewModel)
                        var hideToken = composer.P()
                        if (hideChanged || hideToken === empty) {
                            hideToken = viewModel::hideToken
                            composer.k0(hideToken)
                        }
                        composer.q(false)
                        b1.f3_2.i(hideToken as Function0<*>, null, false, null, null, null, BotScreenLambdas.botNameLambda, composer, 805306368, 510)
                        composer.q(true)
                        composer.q(true)
                    }
                    // Closes the a0 group opened before the token check. It runs whether or not
                    // the token card was drawn.
                    composer.q(false)
                    val cardWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                    val borderWidth = 1f
                    // The form card and each bot card both go through cl.e_2.o with width value 1f
                    // and theme colour B. The form passes 16f to q0.e_2.b here; the bot cards pass
                    // 14f.
                    val borderedCard = cl.e_2.o(cardWidth, borderWidth, b1.f3_2.k(composer).B, q0.e_2.b(cornerRadius))
                    val cardPadding = 12f
                    val formModifier = androidx.compose.foundation.layout.a_2.k(borderedCard, cardPadding)
                    val fieldSpacing = 8f
                    val formPolicy = j0.q_2.a(j0.i_2.h(fieldSpacing), columnAlignment, composer, 6)
                    val formHash = composer.P
                    val formLocals = composer.m()
                    val formMaterialized = r1.a_2.c(composer, formModifier)
                    composer.e0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.n0()
                    }
                    f1.d_2.X(composer, formPolicy, setPolicy)
                    f1.d_2.X(composer, formLocals, setLocals)
                    if (composer.O || composer.P() != formHash) {
                        a0.a_2.H(formHash, composer, formHash, setHash)
                    }
                    f1.d_2.X(composer, formMaterialized, setModifier)
                    // The form opens with a title drawn at SemiBold weight. titleWeight keeps that
                    // weight and is reused for the list heading after the form closes.
                    val newBotTitle = app.locale.StringResources.localized("\u041d\u043e\u0432\u044b\u0439 \u0431\u043e\u0442", composer)
                    val titleWeight = androidx.compose.ui.text.font.FontWeight.SemiBold
                    c8_2.b(
                        newBotTitle, null, 0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 196608, 0, 131038
                    )
                    // name is passed as the field value and viewModel::onName as its change
                    // callback. That callback is stored and rebuilt only when viewModel changes.
                    val name = (uiState.value as BotsUiState).name
                    composer.a0(-1285666054)
                    val nameChanged = composer.h(viewModel)
                    var onName = composer.P()
                    if (nameChanged || onName === empty) {
                        onName = viewModel::onName
                        composer.k0(onName)
                    }
                    composer.q(false)
                    val nameModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                        "bot-name"
                    )
                    b1.q4_2.a(
                        name, onName as Function1<*, *>, nameModifier, false, false, null,
                        BotScreenLambdas.botSettingsLambda, BotScreenLambdas.botStatusLambda, null, null, null, null, false,
                        null, null, null, true, 0, 0, null, null, composer, 14156160, 12582912, 8257336
                    )
                    val username = (uiState.value as BotsUiState).username
                    composer.a0(-1285653538)
                    val usernameChanged = composer.h(viewModel)
                    var onUsername = composer.P()
                    if (usernameChanged || onUsername === empty) {
                        onUsername = viewModel::onUsername
                        composer.k0(onUsername)
                    }
                    composer.q(false)
                    // usernameTaken is true only when usernameOk is exactly false. While the
                    // availability is still null it stays false, so a null value flags nothing.
                    val usernameTaken = (uiState.value as BotsUiState).usernameOk == false
                    // The keyboard is asked not to capitalize and not to autocorrect, which keeps
                    // typed usernames from being altered before they reach onUsername.
                    val keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(capitalization = androidx.compose.ui.text.input.KeyboardCapitalization.None, autoCorrectEnabled = false)
                    val usernameModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                        "bot-username"
                    )
                    // Besides the text and its callback, the username field receives a lambda from
                    // app.linkpreview.ContentLambda(9, uiState), wrapped by n1.f_2.c with the
                    // composer. It also receives usernameTaken.
                    b1.q4_2.a(
                        username, onUsername as Function1<*, *>, usernameModifier, false, false, null,
                        BotScreenLambdas.botChatsLambda, BotScreenLambdas.botPrivacyLambda, null, null,
                        BotScreenLambdas.botCancelLambda,
                        n1.f_2.c(790928854, app.linkpreview.ContentLambda(9, uiState), composer),
                        usernameTaken, null, keyboardOptions, null, true, 0, 0, null, null, composer, 14156160,
                        12779910, 8211256
                    )
                    // Creation needs all three: creating false, a non-blank name, and
                    // usernameOk exactly true. A null availability (not yet known) keeps
                    // the button disabled.
                    val canCreate = !(uiState.value as BotsUiState).creating &&
                        !(uiState.value as BotsUiState).name.isBlank() &&
                        (uiState.value as BotsUiState).usernameOk == true
                    val createModifier = androidx.compose.ui.platform.a_2.a(
                        androidx.compose.foundation.layout.d_2.e(modifier, 1.0f),
                        "bot-create"
                    )
                    composer.a0(-1285616973)
                    // The create action captures focusManager and viewModel with code 3 and is
                    // rebuilt when either changes. Whether the button can be pressed is decided
                    // separately by canCreate.
                    val createChanged = composer.h(focusManager) or composer.h(viewModel)
                    var createClick = composer.P()
                    if (createChanged || createClick === empty) {
                        createClick = app.invite.ui.FocusViewModelAction(focusManager, 3, viewModel)
                        composer.k0(createClick)
                    }
                    val onCreateClick = createClick as Function0<*>
                    composer.q(false)
                    // canCreate is the third argument, next to the tagged modifier. The button
                    // content comes from InviteContentLambda(uiState, 1), so it reads the same
                    // state holder as the rest of the form.
                    b1.f3_2.b(
                        onCreateClick, createModifier, canCreate, null, null, null, null, null,
                        n1.f_2.c(1340450372, app.invite.ui.InviteContentLambda(uiState, 1), composer), composer, 805306416, 504
                    )
                    // Closes the form container opened with formPolicy. The heading and list that
                    // follow belong to the outer column again.
                    composer.q(true)
                    c8_2.b(
                        app.locale.StringResources.localized("\u0412\u0430\u0448\u0438 \u0431\u043e\u0442\u044b", composer), null,
                        0L, 0L, null, titleWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196608, 0,
                        131038
                    )
                    // Status text: loading is checked first, then an empty list. When neither
                    // applies, the a0 and q(false) pair runs with nothing drawn, and the rows come
                    // only from the loop below.
                    if ((uiState.value as BotsUiState).loading) {
                        composer.a0(329940883)
                        c8_2.b(
                            app.locale.StringResources.localized("\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0430\u2026", composer),
                            null, b1.f3_2.k(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131066
                        )
                        composer.q(false)
                    } else if ((uiState.value as BotsUiState).bots.isEmpty()) {
                        composer.a0(329944537)
                        c8_2.b(
                            app.locale.StringResources.localized("\u0411\u043e\u0442\u043e\u0432 \u043f\u043e\u043a\u0430 \u043d\u0435\u0442.", composer),
                            null, b1.f3_2.k(composer).s, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            composer, 0, 0, 131066
                        )
                        composer.q(false)
                    } else {
                        composer.a0(1638435864)
                        composer.q(false)
                    }
                    composer.a0(329949544)
                    // This loop runs after every branch above, including loading. Bots already
                    // in the list are drawn under the loading text.
                    for (dto: BotDto in (uiState.value as BotsUiState).bots) {
                        val rowWidth = androidx.compose.foundation.layout.d_2.e(modifier, 1.0f)
                        val colorsLocal = b1.k1_2.a
                        val cardModifier = androidx.compose.foundation.layout.a_2.l(
                            cl.e_2.o(rowWidth, borderWidth, (composer.k(colorsLocal) as b1.i1_2).B, q0.e_2.b(sectionSpacing)),
                            cardPadding, fieldSpacing
                        )
                        val topArrangement = j0.i_2.c
                        val cardPolicy = j0.q_2.a(topArrangement, columnAlignment, composer, 0)
                        val cardHash = composer.P
                        val cardLocals = composer.m()
                        val cardMaterialized = r1.a_2.c(composer, cardModifier)
                        val rowNodeFactory = p2.j_2.b
                        composer.e0()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.n0()
                        }
                        val rowSetPolicy = p2.j_2.f
                        f1.d_2.X(composer, cardPolicy, rowSetPolicy)
                        val rowSetLocals = p2.j_2.e
                        f1.d_2.X(composer, cardLocals, rowSetLocals)
                        val rowSetHash = p2.j_2.g
                        if (composer.O || composer.P() != cardHash) {
                            a0.a_2.H(cardHash, composer, cardHash, rowSetHash)
                        }
                        val rowSetModifier = p2.j_2.d
                        f1.d_2.X(composer, cardMaterialized, rowSetModifier)
                        val headerAlignment = r1.b_2.w
                        val headerPolicy = j0.j1_2.b(j0.i_2.h(cardPadding), headerAlignment, composer, 54)
                        val headerHash = composer.P
                        val headerLocals = composer.m()
                        val headerMaterialized = r1.a_2.c(composer, modifier)
                        composer.e0()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, headerPolicy, rowSetPolicy)
                        f1.d_2.X(composer, headerLocals, rowSetLocals)
                        if (composer.O || composer.P() != headerHash) {
                            a0.a_2.H(headerHash, composer, headerHash, rowSetHash)
                        }
                        f1.d_2.X(composer, headerMaterialized, rowSetModifier)
                        avatar.UserAvatar.show(dto.avatar, dto.name, null, 40f, false, composer, 3072, 20)
                        // With the constant 1.0f this guard never throws. The clamp below keeps
                        // 1.0f because it is not above Float.MAX_VALUE. A weight of 0 or less
                        // would raise IllegalArgumentException with the value in the message.
                        if (!(1.0f > 0.0)) {
                            val message = "invalid weight " + 1.0f + "; must be greater than zero"
                            throw IllegalArgumentException(message.toString())
                        }
                        // The names column gets LayoutWeightElement with weight 1.0f and true as
                        // its second argument. This gives it the space left in the header beside
                        // the avatar drawn with 40f.
                        val element = LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
                        val namesPolicy = j0.q_2.a(topArrangement, columnAlignment, composer, 0)
                        val namesHash = composer.P
                        val namesLocals = composer.m()
                        val namesMaterialized = r1.a_2.c(composer, element)
                        composer.e0()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, namesPolicy, rowSetPolicy)
                        f1.d_2.X(composer, namesLocals, rowSetLocals)
                        if (composer.O || composer.P() != namesHash) {
                            a0.a_2.H(namesHash, composer, namesHash, rowSetHash)
                        }
                        f1.d_2.X(composer, namesMaterialized, rowSetModifier)
                        c8_2.b(
                            dto.name, null, 0L, 0L, null, androidx.compose.ui.text.font.FontWeight.Medium, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                            composer, 196608, 3072, 122846
                        )
                        // The handle is built by plain concatenation, so the username "helper"
                        // shows as "@helper".
                        val handle = "@" + dto.username
                        val handleStyle = (composer.k(t8_2.a) as s8_2).l
                        c8_2.b(
                            handle, null, (composer.k(colorsLocal) as b1.i1_2).s, 0L, null, null, null, 0L, null, null,
                            0L, 0, false, 0, 0, handleStyle, composer, 0, 0, 65530
                        )
                        // These two q(true) calls close the names column and then the header, in
                        // reverse order of opening, before the action buttons start.
                        composer.q(true)
                        composer.q(true)
                        val actionsPolicy = j0.j1_2.b(j0.i_2.h(4f), rowAlignment, composer, 6)
                        val actionsHash = composer.P
                        val actionsLocals = composer.m()
                        val actionsMaterialized = r1.a_2.c(composer, modifier)
                        composer.e0()
                        if (composer.O) {
                            composer.l(rowNodeFactory)
                        } else {
                            composer.n0()
                        }
                        f1.d_2.X(composer, actionsPolicy, rowSetPolicy)
                        f1.d_2.X(composer, actionsLocals, rowSetLocals)
                        if (composer.O || composer.P() != actionsHash) {
                            a0.a_2.H(actionsHash, composer, actionsHash, rowSetHash)
                        }
                        f1.d_2.X(composer, actionsMaterialized, rowSetModifier)
                        composer.a0(1320193294)
                        // The open action captures viewModel, dto and onBotClick with code 22.
                        // composer.f(dto) is part of the flag, so each row stores its own action
                        // for its own bot.
                        val openChanged = composer.h(viewModel) or composer.f(dto) or composer.f(onBotClick)
                        var openClick = composer.P()
                        if (openChanged || openClick === empty) {
                            openClick = app.call.ui.ActionLambda(viewModel, dto, onBotClick, 22)
                            composer.k0(openClick)
                        }
                        val onOpenClick = openClick as Function0<*>
                        composer.q(false)
                        b1.f3_2.i(onOpenClick, null, false, null, null, null, BotScreenLambdas.botEntryCodeLambda, composer, 805306368, 510)
                        composer.a0(1320196674)
                        // The token action depends on viewModel and dto only. A row whose dto is
                        // unchanged keeps its stored BotCallbackAction.
                        val tokenChanged = composer.h(viewModel) or composer.f(dto)
                        var tokenClick = composer.P()
                        if (tokenChanged || tokenClick === empty) {
                            // Code 0 is paired with botSessionsLambda (new token), and code 1 below with
                            // botAboutLambda (delete). Keep the codes and button contents matched.
                            tokenClick = BotCallbackAction(viewModel, dto, 0)
                            composer.k0(tokenClick)
                        }
                        val onTokenClick = tokenClick as Function0<*>
                        composer.q(false)
                        b1.f3_2.i(onTokenClick, null, false, null, null, null, BotScreenLambdas.botSessionsLambda, composer, 805306368, 510)
                        composer.a0(1320199939)
                        // The delete action mirrors the token action, with code 1 and the same two
                        // dependencies.
                        val deleteChanged = composer.h(viewModel) or composer.f(dto)
                        var deleteClick = composer.P()
                        if (deleteChanged || deleteClick === empty) {
                            deleteClick = BotCallbackAction(viewModel, dto, 1)
                            composer.k0(deleteClick)
                        }
                        val onDeleteClick = deleteClick as Function0<*>
                        composer.q(false)
                        b1.f3_2.i(onDeleteClick, null, false, null, null, null, BotScreenLambdas.botAboutLambda, composer, 805306368, 510)
                        // Closes the actions container and then this bot's card. Every bot runs
                        // the full open and close sequence, so the counts stay paired however many
                        // bots there are.
                        composer.q(true)
                        composer.q(true)
                    }
                    // Closes the a0 group around the loop. With an empty list the loop body never
                    // runs, and only this close remains.
                    composer.q(false)
                    composer.q(true)
                }
                return Unit
            }
        }
    }

    /**
     * Reminder sheet setup for kind 0. text goes to primary, presets to tertiary, onPick to
     * action, onDismiss to callback and language to secondary. The assignments do not follow the
     * field order, so this mapping is what the kind 0 branch of invoke relies on.
     */
    constructor(
        text: String?,
        presets: List<*>,
        context: Context,
        onPick: Function1<*, *>,
        onDismiss: Function0<*>,
        language: String?
    ) {
        kind = 0
        primary = text
        tertiary = presets
        this.context = context
        action = onPick
        callback = onDismiss
        secondary = language
    }

    /**
     * Conversation info setup for kind 1. viewModel goes to primary, onClose to callback, uiState
     * to secondary, textState to tertiary and selectionState to action, matching the casts in
     * conversationContent.
     */
    constructor(
        viewModel: ConversationInfoViewModel,
        onClose: Function0<*>,
        uiState: f1.w0_2,
        context: Context,
        textState: f1.w0_2,
        selectionState: f1.w0_2
    ) {
        kind = 1
        primary = viewModel
        callback = onClose
        secondary = uiState
        this.context = context
        tertiary = textState
        action = selectionState
    }
}

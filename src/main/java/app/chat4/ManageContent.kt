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
import app.settings.BotsUiState
import app.settings.BotsViewModel

/**
 * Composable content lambda shared by three screens, selected by [kind]:
 * 0 - reminder bottom sheet, 1 - conversation info, 2 - bot management.
 */
class ManageContent : (Any?, Any?, Any?) -> Any? {
    /**
     * Only the constructors assign kind (0, 1 or 2), but invoke sends every value other than 0 and
     * 1 to the kind 2 branch.
     */
    val kind: Int
    val context: Context
    /**
     * Holds one of the three constructor argument sets. invoke casts these fields by kind, so a
     * constructor and its invoke branch must agree on what each slot holds, or the cast throws
     * ClassCastException.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val callback: Any?
    val action: Any?

    constructor(
        context: Context,
        uiState: f1.w0_2,
        clipboard: androidx.compose.ui.platform.ClipboardManager,
        viewModel: BotsViewModel,
        focusManager: androidx.compose.ui.focus.FocusManager,
        onBotClick: Function1<*, *>
    ) {
        // Kind 2 layout: primary is uiState, secondary is clipboard, tertiary is viewModel,
        // callback is focusManager and action is onBotClick.
        kind = 2
        this.context = context
        primary = uiState
        secondary = clipboard
        tertiary = viewModel
        callback = focusManager
        action = onBotClick
    }

    /**
     * This is the body for kind 1 only. It reads primary, secondary, tertiary, callback and action
     * in the layout set by the kind 1 constructor.
     */
    private fun conversationContent(scope: Any?, composerArg: Any?, changedArg: Any?): Any {
        val padding = scope as androidx.compose.foundation.layout.PaddingValues
        val composer = composerArg as f1.p_2
        val changed = (changedArg as Number).toInt()
        // If bits 1–2 of changed are zero, they are filled with 4 or 2 from composer.f(padding).
        // The result is then masked with 0x13 and compared to 18. For example, changed = 16 with f
        // false gives 18, so composer.G() decides whether composer.U() runs instead of the body.
        // changed = 0 gives 2, so the body always runs.
        if (((if ((changed and 6) == 0) changed or (if (composer.f(padding)) 4 else 2) else changed) and 0x13) == 18 && composer.G()) {
            composer.U()
        } else {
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
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.n0()
            }
            f1.d_2.X(composer, boxPolicy, p2.j_2.f)
            f1.d_2.X(composer, locals, p2.j_2.e)
            val setHash = p2.j_2.g
            if (composer.O || composer.P() != hash) {
                a0.a_2.H(hash, composer, hash, setHash)
            }
            f1.d_2.X(composer, materialized, p2.j_2.d)
            // isLoading is checked first, so an error or info present during loading is not shown.
            // An error is displayed only when info is null. If both are set, the info branch wins.
            if ((uiState.value as ConversationInfoUiState).loading) {
                composer.a0(-536291997)
                // This shows five skeleton rows while loading.
                sa.Skeletons.SkeletonList(5, composer, 6, 0)
                composer.q(false)
            } else if ((uiState.value as ConversationInfoUiState).error != null && (uiState.value as ConversationInfoUiState).info == null) {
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
                composer.a0(555248086)
                val state = uiState.value as ConversationInfoUiState
                // This group covers the member callbacks and is closed at the q(false) after mute.
                // The second callback group opens at the key before onEditName and closes after
                // viewModelAction.
                composer.a0(-536275937)
                // Each ViewModel function reference is stored once and reused. It is rebuilt only
                // when the viewModel check is true or the stored value is the empty marker
                // f1.l_2.a. The same pattern repeats for every callback below.
                var viewModelChanged = composer.h(viewModel)
                val empty = f1.l_2.a
                var onAddQueryChange = composer.P()
                if (viewModelChanged || onAddQueryChange === empty) {
                    onAddQueryChange = viewModel::onAddQueryChange
                    composer.k0(onAddQueryChange)
                }
                // tk.a_2.l receives the next group key and returns the viewModel change flag for
                // the following slot. Every key here must stay distinct from its neighbours.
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
                // The cast to non-null String throws if textState holds null.
                val text = textState.value as String
                // canManage() is read again on each pass through this branch and is not cached
                // like the callbacks.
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
                    viewModelAction = app.call.ui.ViewModelAction(12, viewModel)
                    composer.k0(viewModelAction)
                }
                val onViewModelAction = viewModelAction as Function1<*, *>
                composer.q(false)
                val onAddQueryChangeAction = onAddQueryChange as Function1<*, *>
                val addMemberAction = addMember as Function1<*, *>
                composer.a0(-536272199)
                var selectAction = composer.P()
                if (selectAction === empty) {
                    // The select action is built only while the slot holds the empty marker. No
                    // input is checked for change, so the first selectionState it captured stays
                    // in use.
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
                // The Boolean `or` evaluates every check even after one is true. Keep it
                // non-short-circuit so the same checks run on every pass.
                val closeChanged = composer.h(viewModel) or composer.f(onClose)
                var closeAction = composer.P()
                if (closeChanged || closeAction === empty) {
                    closeAction = calls.ViewModelCallbackAction(viewModel, 17, onClose)
                    composer.k0(closeAction)
                }
                val onCloseAction = closeAction as Function1<*, *>
                composer.q(false)
                composer.a0(-536225223)
                val stateChanged = composer.f(uiState)
                val screenContext = context
                // The context action is rebuilt when uiState, the screen context or viewModel
                // changes, because all three are captured in StateContextAction.
                val contextChanged = stateChanged or composer.h(screenContext) or composer.h(viewModel)
                var contextAction = composer.P()
                if (contextChanged || contextAction === empty) {
                    contextAction = app.call.ui.StateContextAction(viewModel, uiState, screenContext, 13)
                    composer.k0(contextAction)
                }
                val onContextAction = contextAction as Function1<*, *>
                composer.q(false)
                // Argument order must match ConversationInfoContent's parameter list exactly.
                // Several neighbours share the same function arity, so a swap would still compile.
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
                // This is an empty group for the state with no loading, no error and no info, so
                // each branch still opens and closes one group.
                composer.a0(558006590)
                composer.q(false)
            }
            composer.q(true)
        }
        return Unit
    }

    /**
     * This dispatches on kind. The receiver is unused for kind 0. For kinds 1 and 2 it must be the
     * padding scope, or the cast fails.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val empty = f1.l_2.a
        val modifier = r1.n_2.m
        when (kind) {
            1 -> return conversationContent(receiver, composerArg, changedArg)
            // Kinds 0 and 2 are built by nothing; their bodies are in UnlaunchedManageContentKinds.kt.
            else -> error("ManageContent kind $kind is not launched")
        }
    }

    constructor(
        text: String?,
        presets: List<*>,
        context: Context,
        onPick: Function1<*, *>,
        onDismiss: Function0<*>,
        language: String?
    ) {
        // Kind 0 layout: primary is text, secondary is language, tertiary is presets, callback is
        // onDismiss and action is onPick.
        kind = 0
        primary = text
        tertiary = presets
        this.context = context
        action = onPick
        callback = onDismiss
        secondary = language
    }

    constructor(
        viewModel: ConversationInfoViewModel,
        onClose: Function0<*>,
        uiState: f1.w0_2,
        context: Context,
        textState: f1.w0_2,
        selectionState: f1.w0_2
    ) {
        // Kind 1 layout: primary is viewModel, secondary is uiState, tertiary is textState,
        // callback is onClose and action is selectionState.
        kind = 1
        primary = viewModel
        callback = onClose
        secondary = uiState
        this.context = context
        tertiary = textState
        action = selectionState
    }
}

/*
 * Builds the conversation info screen: a top bar over a scrollable page with the header,
 * notifications, chat policy, an edit form, members, invite links, bans, shared media and a leave
 * or delete button. ConversationScreens exposes the entry points in the composer-and-flags calling
 * form and runs ordinary composables inside it. InfoScaffold copies the view model's state flow
 * into a MutableState, hands it with the language and a pending-removal holder to ManageContent,
 * and shows the removal dialog itself. ConversationInfoContent casts its untyped callbacks once
 * into InfoActions, which every section below reads. Menus and dialogs keep Boolean flags in
 * Any?-typed states and open only when the value equals true.
 */
package app.chat.ui4

import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.chat2.ChatContentLambda
import app.chat4.ManageContent
import app.locale.StringResolver
import com.mirafen.data.remote.dto.ConversationBanDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.InviteLinkDto
import com.mirafen.data.remote.dto.MemberDto
import com.mirafen.data.remote.dto.UserDto
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

/**
 * The conversation info route ("conversation_info/{conversationId}") under the names its callers
 * use: ListRouteContent calls [ConversationScreen], the route's entry, and ManageContent (kind 1,
 * the screen's body) calls [ConversationInfoContent]. Both take the composer in the compiled
 * convention and run a real composable in it.
 */
object ConversationScreens {

    /**
     * The route's screen: a top bar (the chat's name, back) over ManageContent kind 1, which shows
     * placeholder rows while loading, the error, or [ConversationInfoContent]. [onBack] pops the
     * route; [onLeft] goes back to the chat list once the chat is left or deleted. A null view model
     * lets the screen take its own (ChatSearchViewModel, SwitchingProvider case 7).
     */
    @JvmStatic
    fun ConversationScreen(onBack: ng.a_2, onLeft: ng.a_2, viewModel: ChatSearchViewModel?, composer: f1.p_2, changed: Int) {
        // Wraps the body as a composable lambda so it can be run with the composer and flags
        // passed in. The supplied view model wins; only when it is null is one taken from Hilt.
        val content: @Composable () -> Unit = {
            if (viewModel != null) {
                InfoScaffold(onBack, onLeft, viewModel)
            } else {
                // hiltViewModel resolves the view model from the nearest ViewModelStoreOwner, so
                // repeated compositions on the same owner get the same instance.
                InfoScaffold(onBack, onLeft, hiltViewModel<ChatSearchViewModel>())
            }
        }
        // A compiled composable lambda takes the composer and the change flags as its arguments.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer.real, changed)
    }

    /**
     * The info screen's content, in the order ManageContent passes it: the loaded [state], the view
     * model's actions (function references), [language] for the labels, [canManage] (owner or admin).
     * [onRemoveMember] picks a member for the removal confirmation; [onClosed] is given the state
     * once the chat is left; [onCopyLink] copies a link (null: the chat's public link).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ConversationInfoContent(
        state: ConversationInfoUiState,
        onManageMember: Function1<*, *>,
        onAddQueryChange: Function1<*, *>,
        onAddMember: Function1<*, *>,
        onRemoveMember: Function1<*, *>,
        canRemove: Function1<*, *>,
        canChangeRole: Function1<*, *>,
        changeRole: Function2<*, *, *>,
        transferOwner: Function1<*, *>,
        mute: Function2<*, *, *>,
        language: String,
        canManage: Boolean,
        onEditName: Function1<*, *>,
        onEditDescription: Function1<*, *>,
        onEditMembersCanPin: Function1<*, *>,
        onAvatarPicked: Function1<*, *>,
        clearAvatar: Function0<*>,
        saveSettings: Function0<*>,
        onEditUsername: Function1<*, *>,
        onEditVisibility: Function1<*, *>,
        destroyChannel: Function0<*>,
        onMemberQueryChange: Function1<*, *>,
        loadMoreMembers: Function0<*>,
        loadMedia: Function0<*>,
        loadMoreMedia: Function0<*>,
        selectMediaType: Function1<*, *>,
        onClosed: Function1<*, *>,
        onCopyLink: Function1<*, *>,
        createInvite: Function2<*, *, *>,
        revokeInvite: Function1<*, *>,
        regenerateInvite: Function1<*, *>,
        setNoForwards: Function1<*, *>,
        setHistoryTtl: Function1<*, *>,
        toggleBlock: Function0<*>,
        unban: Function1<*, *>,
        loadMoreBans: Function0<*>,
        composer: f1.p_2,
        changed: Int,
    ) {
        // Each cast is unchecked because of generic erasure: a callback of the wrong shape is not
        // caught here and fails with a ClassCastException only when the section first calls it.
        // The Function0 arguments are wrapped in lambdas instead, so their results are dropped and
        // InfoActions sees plain () -> Unit.
        val actions = InfoActions(
            manageMember = onManageMember as (MemberDto) -> Unit,
            addQueryChange = onAddQueryChange as (String) -> Unit,
            addMember = onAddMember as (UserDto) -> Unit,
            removeMember = onRemoveMember as (Any?) -> Unit,
            canRemove = canRemove as (MemberDto) -> Boolean,
            canChangeRole = canChangeRole as (MemberDto) -> Boolean,
            changeRole = changeRole as (MemberDto, String) -> Unit,
            transferOwner = transferOwner as (MemberDto) -> Unit,
            mute = mute as (String?, String?) -> Unit,
            editName = onEditName as (String) -> Unit,
            editDescription = onEditDescription as (String) -> Unit,
            editMembersCanPin = onEditMembersCanPin as (Boolean) -> Unit,
            avatarPicked = onAvatarPicked as (Uri?) -> Unit,
            clearAvatar = { clearAvatar() },
            saveSettings = { saveSettings() },
            editUsername = onEditUsername as (String) -> Unit,
            editVisibility = onEditVisibility as (String) -> Unit,
            destroy = { destroyChannel() },
            memberQueryChange = onMemberQueryChange as (String) -> Unit,
            loadMoreMembers = { loadMoreMembers() },
            loadMedia = { loadMedia() },
            loadMoreMedia = { loadMoreMedia() },
            selectMediaType = selectMediaType as (String) -> Unit,
            closed = onClosed as (Any?) -> Unit,
            copyLink = onCopyLink as (String?) -> Unit,
            createInvite = createInvite as (Int?, String?) -> Unit,
            revokeInvite = revokeInvite as (InviteLinkDto) -> Unit,
            regenerateInvite = regenerateInvite as (InviteLinkDto) -> Unit,
            setNoForwards = setNoForwards as (Boolean) -> Unit,
            setHistoryTtl = setHistoryTtl as (Int) -> Unit,
            toggleBlock = { toggleBlock() },
            unban = unban as (ConversationBanDto) -> Unit,
            loadMoreBans = { loadMoreBans() },
        )
        // The typed actions are built before this lambda, so the whole page shares one InfoActions
        // instance per call.
        val content: @Composable () -> Unit = { InfoContent(state, language, canManage, actions) }
        // A restart group whose restart lambda is the compiled one (ScreenContent), with the same arguments.
        val group = composer.c0(-1540223611)
        (content as (Composer, Int) -> Unit)(group.real, changed)
        // ScreenContent gets the same 36 arguments this call received, untyped, followed by
        // changed and 0, so a later run through it can repeat this call with identical inputs.
        group.w()?.d = ScreenContent(
            state, onManageMember, onAddQueryChange, onAddMember, onRemoveMember, canRemove, canChangeRole, changeRole,
            transferOwner, mute, language, canManage, onEditName, onEditDescription, onEditMembersCanPin, onAvatarPicked,
            clearAvatar, saveSettings, onEditUsername, onEditVisibility, destroyChannel, onMemberQueryChange,
            loadMoreMembers, loadMedia, loadMoreMedia, selectMediaType, onClosed, onCopyLink, createInvite, revokeInvite,
            regenerateInvite, setNoForwards, setHistoryTtl, toggleBlock, unban, loadMoreBans, changed, 0,
        )
    }

    /**
     * A member's row, restarted by MemberRowContent: the name, then "@login · role" ([isOwner],
     * [isAdmin], else a moderator's role), a spinner while [isHighlighted] (a change for this member
     * runs), else the menu button ("Роль") when [onMore] is given. [onClick] taps the row, a long
     * press gives [onLongClick] the member. The info screen passes false for [isMuted] and
     * [isBlocked], which mark the row, dimmed.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun MemberItem(
        member: MemberDto,
        isAdmin: Boolean,
        isOwner: Boolean,
        isMuted: Boolean,
        isBlocked: Boolean,
        isHighlighted: Boolean,
        onClick: Function0<*>,
        onLongClick: Function1<*, *>,
        onMore: Function0<*>?,
        composer: f1.p_2,
        changed: Int,
    ) {
        // The two flags are merged here: a row is dimmed when the member is muted or blocked, and
        // the body never sees which one it was.
        val content: @Composable () -> Unit = {
            MemberItemBody(member, isAdmin, isOwner, isMuted || isBlocked, isHighlighted, onClick, onLongClick as (Any?) -> Any?, onMore)
        }
        val group = composer.c0(-1207245043)
        (content as (Composer, Int) -> Unit)(group.real, changed)
        // The stored MemberRowContent keeps isMuted and isBlocked separate, matching this
        // function's own parameters rather than the body's merged flag.
        group.w()?.d = MemberRowContent(member, isAdmin, isOwner, isMuted, isBlocked, isHighlighted, onClick, onLongClick, onMore, changed)
    }

    /** A progress mark while [enabled] (a search or the next page runs), restarted by BooleanContent. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun LoadingPlaceholder(changed: Int, composer: f1.p_2, enabled: Boolean) {
        // When enabled is false the lambda draws nothing, so callers can pass a live flag on every
        // recomposition without adding a branch of their own.
        val content: @Composable () -> Unit = {
            if (enabled) {
                // The 24 dp indicator is centred in a full-width box with 8 dp padding, so it
                // occupies a row-sized slot in lists.
                Box(Modifier.fillMaxWidth().padding(8.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(Modifier.size(24.dp))
                }
            }
        }
        // The parameter order differs from the other entry points (flags first, enabled last);
        // MoreButton and AddByName pass 0, a wrapped current composer and the flag in that order.
        val group = composer.c0(-1207245044)
        (content as (Composer, Int) -> Unit)(group.real, changed)
        // BooleanContent receives only changed and enabled, the two values the drawn content
        // depends on.
        group.w()?.d = BooleanContent(changed, enabled)
    }

    /** An ISO date (yyyy-mm-dd), as a mute's end is sent; the menus' actions read it as they run. */
    @JvmField
    val DATE_PATTERN = dj.BotNameFormat("\\d{4}-\\d{2}-\\d{2}")

    /** Opens or closes the menu or dialog whose flag [state] holds (ActionCallback clears it first). */
    @JvmStatic
    fun setFlag(state: MutableState<Any?>, value: Boolean) {
        // Stores a Boolean into an Any?-typed state; readers in this file test it with == true, so
        // a null or any non-Boolean value counts as closed.
        state.value = value
    }
}

/** One of the info screen's recovered labels (ChatMenuLambda), drawn in the compiled convention. */
@Composable
private fun Label(label: ChatMenuLambda) {
    // Runs the label with the current composer wrapped and change flags 0, so it is always treated
    // as possibly changed and redrawn.
    label.invoke(f1.p_2.wrap(currentComposer), 0)
}

/** The content's callbacks, typed. */
private class InfoActions(
    val manageMember: (MemberDto) -> Unit,
    val addQueryChange: (String) -> Unit,
    val addMember: (UserDto) -> Unit,
    val removeMember: (Any?) -> Unit,
    val canRemove: (MemberDto) -> Boolean,
    val canChangeRole: (MemberDto) -> Boolean,
    val changeRole: (MemberDto, String) -> Unit,
    val transferOwner: (MemberDto) -> Unit,
    val mute: (String?, String?) -> Unit,
    val editName: (String) -> Unit,
    val editDescription: (String) -> Unit,
    val editMembersCanPin: (Boolean) -> Unit,
    val avatarPicked: (Uri?) -> Unit,
    val clearAvatar: () -> Unit,
    val saveSettings: () -> Unit,
    val editUsername: (String) -> Unit,
    val editVisibility: (String) -> Unit,
    val destroy: () -> Unit,
    val memberQueryChange: (String) -> Unit,
    val loadMoreMembers: () -> Unit,
    val loadMedia: () -> Unit,
    val loadMoreMedia: () -> Unit,
    val selectMediaType: (String) -> Unit,
    val closed: (Any?) -> Unit,
    val copyLink: (String?) -> Unit,
    val createInvite: (Int?, String?) -> Unit,
    val revokeInvite: (InviteLinkDto) -> Unit,
    val regenerateInvite: (InviteLinkDto) -> Unit,
    val setNoForwards: (Boolean) -> Unit,
    val setHistoryTtl: (Int) -> Unit,
    val toggleBlock: () -> Unit,
    val unban: (ConversationBanDto) -> Unit,
    val loadMoreBans: () -> Unit,
)

/**
 * Keeps the screen-level state that must outlive recomposition: the mirrored UI state, the
 * language holder and the member awaiting removal.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InfoScaffold(onBack: ng.a_2, onLeft: ng.a_2, viewModel: ChatSearchViewModel) {
    // ManageContent reads the state as a MutableState, so the flow is copied into one.
    val uiState = remember(viewModel) { mutableStateOf<Any?>(viewModel.state.value) }
    /**
     * Collection restarts whenever the view model instance changes; the remember above seeds the
     * state from the flow's current value so the first frame is not empty before collection
     * starts.
     */
    LaunchedEffect(viewModel) { viewModel.state.collect { uiState.value = it } }
    /**
     * The language is read from a composition local on every recomposition.
     */
    val language = StringResolver.LocalLanguage.current
    /**
     * The holder is remembered once and written again below, so ManageContent, built once, still
     * reads the latest language without being rebuilt.
     */
    val languageState = remember { mutableStateOf<Any?>(language) }
    /**
     * Assigning during composition updates the holder whenever the composition local changes, for
     * example after a language switch.
     */
    languageState.value = language
    // The member whose removal waits for confirmation (MutableStateAction kind 20 writes it).
    val pendingRemoval = remember { mutableStateOf<Any?>(null) }
    /**
     * The context is a key of the remembered body, so a new context rebuilds ManageContent.
     */
    val context = LocalContext.current
    /**
     * The mirrored value must be a ConversationInfoUiState; anything else thrown into the state
     * would fail this cast with a ClassCastException.
     */
    val state = uiState.value as ConversationInfoUiState
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        state.info?.name ?: tr(language, "Информация"),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = { onBack() }) {
                        // The back icon comes from a shared label; the click itself calls onBack.
                        Label(ChatMenuLambda.BackItem)
                    }
                },
            )
        },
    ) { padding: PaddingValues ->
        val body = remember(viewModel, onLeft, context) {
            ManageContent(viewModel, onLeft, uiState, context, languageState, pendingRemoval)
        }
        // The scaffold's inner padding is passed through, so the body can keep its content clear
        // of the top bar.
        body.invoke(padding, f1.p_2.wrap(currentComposer), 0)
    }
    /**
     * The dialog is drawn outside the Scaffold so it is shown over the whole screen whenever a
     * member is pending.
     */
    val member = pendingRemoval.value as MemberDto?
    if (member != null) {
        // Dismissing only clears the pending member, so nothing is sent to the view model.
        RemoveMemberDialog(member, state.info, language, { pendingRemoval.value = null }) {
            // The pending member is cleared before removeMember runs, so the dialog closes on this
            // click whatever the removal then does.
            pendingRemoval.value = null
            // The captured member is the one shown in the dialog, not a value read again later.
            viewModel.removeMember(member)
        }
    }
}

/** "Убрать … из группы?" or, in a channel, "Заблокировать … в канале?". */
@Composable
private fun RemoveMemberDialog(
    member: MemberDto,
    info: ConversationInfoDto?,
    language: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // A null info counts as not a channel, so the group wording is used.
    val channel = info?.type == "channel"
    AlertDialog(
        onDismissRequest = onDismiss,
        title = {
            Text(
                if (channel) {
                    // Only two languages are handled here: an English string when the language is
                    // exactly "en", the Russian one otherwise.
                    pick(language, "Заблокировать ${member.name} в канале?", "Ban ${member.name} from the channel?")
                } else {
                    pick(language, "Убрать ${member.name} из группы?", "Remove ${member.name} from the group?")
                }
            )
        },
        confirmButton = {
            TextButton(onClick = onConfirm) {
                // The confirm label follows the same channel test as the title, drawn in the error
                // colour to mark a destructive step.
                Text(tr(language, if (channel) "Заблокировать" else "Убрать"), color = MaterialTheme.colorScheme.error)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(tr(language, "Отмена")) } },
    )
}

/**
 * All translated labels on the page pass through this one function.
 */
private fun tr(language: String, text: String): String = StringResolver.translate(language, text)

/**
 * Only the exact code "en" chooses English; "EN", "en-US" or an empty code all get the Russian
 * text.
 */
private fun pick(language: String, ru: String, en: String): String = if (language == "en") en else ru

/** The auto-delete periods in seconds, with their labels; 0 is off. */
private val TTL_OPTIONS = listOf(
    0 to "Выключено", 60 to "1 минута", 300 to "5 минут", 3600 to "1 час", 86400 to "1 день",
    604800 to "7 дней", 2592000 to "30 дней", 31536000 to "1 год",
)

/** The shared-media tabs: the type the server filters by, and the label and the empty text. */
private val MEDIA_TABS = listOf(
    Triple("images", "Фото и видео", "Фото и видео пока нет"),
    Triple("file", "Файлы", "Файлов пока нет"),
    Triple("link", "Ссылки", "Ничего не найдено"),
    Triple("voice", "Голосовые", "Голосовых пока нет"),
)

/**
 * Every section is a separate lazy item, so off-screen sections are not composed.
 */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
private fun InfoContent(state: ConversationInfoUiState, language: String, canManage: Boolean, actions: InfoActions) {
    // Without loaded info the content returns before drawing anything, including the close effect
    // below.
    val info = state.info ?: return
    // The type strings are compared exactly; an unknown type is treated as a group, neither
    // channel nor private.
    val isChannel = info.type == "channel"
    val isPrivate = info.type == "private"
    // The screen leaves once the chat is left or deleted (ViewModelCallbackAction kind 17).
    LaunchedEffect(state.left) { if (state.left) actions.closed(state) }
    // The test tag lets UI tests find the page's list.
    LazyColumn(Modifier.fillMaxSize().testTag("conversation-info"), contentPadding = PaddingValues(16.dp)) {
        item { Header(info, state, language, actions) }
        item { NotificationsAndBlock(info, language, actions) }
        // A null canSetTtl defaults to true outside channels. For example a group with
        // canChangePolicy false and canSetTtl null still gets the section, while a channel with
        // the same values does not.
        if (info.canChangePolicy || (info.canSetTtl ?: !isChannel)) {
            item { ChatPolicy(info, language, actions) }
        }
        // Editing and adding members need manage rights and are never offered in a private dialog.
        if (canManage && !isPrivate) {
            item { EditForm(info, state, language, actions) }
            item { AddByName(state, language, actions) }
        }
        // Member lists only make sense in groups and channels, so private chats skip the search
        // and rows.
        if (!isPrivate) {
            item {
                // The heading joins the translated word with the server's count, for example
                // "Участники · 12"; the count comes from info, not from the loaded rows.
                SectionTitle(tr(language, if (isChannel) "Подписчиков" else "Участники") + " · ${info.membersCount}")
                OutlinedTextField(
                    state.memberQuery,
                    actions.memberQueryChange,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { if (isChannel) Label(ChatMenuLambda.SearchSubscribersItem) else Text(tr(language, "Поиск по имени")) },
                    singleLine = true,
                )
            }
            // Keys come from member ids; two rows with the same id would give duplicate keys,
            // which LazyColumn rejects by throwing.
            items(info.members, key = { "member-${it.id}" }) { member ->
                MemberRow(member, info, state, language, actions)
            }
            // The button appears only while the server reports more members; MoreButton swaps it
            // for a spinner while a page loads.
            if (info.membersHasMore) {
                item { MoreButton(state.membersLoadingMore, language, actions.loadMoreMembers) }
            }
        }
        if (canManage && !isPrivate) {
            item { InviteLinks(state, language, actions) }
        }
        // The ban list is shown only to managers of channels.
        if (canManage && isChannel) {
            item { SectionTitle(tr(language, "Заблокированные")) }
            // Bans are keyed by user id, so one entry per user is expected.
            items(state.bans, key = { "ban-${it.userId}" }) { ban ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                    // A ban without a name falls back to the user id, for example "#42".
                    Text(ban.name ?: "#${ban.userId}", Modifier.weight(1f))
                    // Unban hands the whole ban record to the view model.
                    TextButton(onClick = { actions.unban(ban) }) { Text(tr(language, "Разбанить")) }
                }
            }
            if (state.bansHasMore) {
                item { MoreButton(state.bansLoadingMore, language, actions.loadMoreBans) }
            }
        }
        // The tabs and the media list below always appear, in every chat type.
        item { MediaTabs(state, language, actions) }
        // A link has no id of its own: its message and url key it.
        items(state.media, key = { "media-${it.id ?: "${it.messageId}:${it.url}"}" }) { item ->
            Text(
                item.name ?: item.title ?: item.url,
                Modifier.fillMaxWidth().padding(vertical = 6.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        // As with members, a spinner replaces the button while the next page loads.
        if (state.mediaHasMore) {
            item { MoreButton(state.mediaLoadingMore, language, actions.loadMoreMedia) }
        }
        // The chat's export to a file the user picks (HTML, JSON or TXT).
        item { app.video.MediaUtils.ChatExportSection(info.id, info.name.orEmpty(), info.type) }
        // The last item is the leave or delete control, whose wording depends on type and
        // ownership.
        item { DestroyButton(info, state, language, actions) }
    }
}

/**
 * A bold heading with extra top space to separate the page's sections.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(text, Modifier.padding(top = 20.dp, bottom = 8.dp), fontWeight = FontWeight.SemiBold)
}

/**
 * Shared by members, bans and media for their next-page control.
 */
@Composable
private fun MoreButton(loading: Boolean, language: String, onClick: () -> Unit) {
    // While loading, the button is replaced by a spinner, so the next page cannot be requested
    // twice by repeated taps.
    if (loading) {
        // The flag passed is true, so the spinner is drawn whenever this branch runs.
        ConversationScreens.LoadingPlaceholder(0, f1.p_2.wrap(currentComposer), true)
    } else {
        // Centred across the full width to line up with the list above.
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            TextButton(onClick = onClick) { Text(tr(language, "Показать ещё")) }
        }
    }
}

/** Avatar, name, then the info card (ChatContentLambda kind 6: description, count, date, stats). */
@Composable
private fun Header(info: ConversationInfoDto, state: ConversationInfoUiState, language: String, actions: InfoActions) {
    // The avatar, name, phone or about text and share link are stacked and centred.
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // A null or blank avatar url falls back to the letter circle below.
        if (!info.avatar.isNullOrBlank()) {
            coil.compose.AsyncImage(
                model = info.avatar,
                contentDescription = null,
                modifier = Modifier.size(88.dp).clip(CircleShape),
            )
        } else {
            // The letter circle is the same 88 dp size as the image, so the header does not jump
            // once an avatar loads.
            Surface(Modifier.size(88.dp), shape = CircleShape, color = MaterialTheme.colorScheme.primaryContainer) {
                Box(contentAlignment = Alignment.Center) {
                    // The first character of the name is shown upper-cased, for example "anna"
                    // gives "A"; a null name shows "?" and an empty name shows nothing.
                    Text((info.name ?: "?").take(1).uppercase(), style = MaterialTheme.typography.headlineMedium)
                }
            }
        }
        Text(
            info.name.orEmpty(),
            Modifier.padding(top = 8.dp),
            style = MaterialTheme.typography.titleLarge,
        )
        // Private dialogs show the other person's phone and about text instead of a description.
        if (info.type == "private") {
            // A null phone shows no line.
            info.peerPhone?.let { Text(it, color = MaterialTheme.colorScheme.onSurfaceVariant) }
            // A blank about text is skipped, like a null one.
            info.peerAbout?.takeIf { it.isNotBlank() }?.let { Text(it, Modifier.padding(top = 4.dp)) }
        } else if (info.type != "channel" && !info.description.isNullOrBlank()) {
            // Channels skip the description in this block; groups show it when not blank.
            Text(info.description.orEmpty(), Modifier.padding(top = 4.dp))
        }
        // Copied into a local so the null check below can smart-cast it.
        val shareUrl = info.shareUrl
        if (!shareUrl.isNullOrBlank()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The link gives way to the copy button: with fill false it takes only the width
                // it needs and ellipsizes when that is not enough.
                Text(shareUrl, Modifier.weight(1f, fill = false), color = MaterialTheme.colorScheme.primary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // Copy passes null, which selects the chat's public link rather than a given url.
                TextButton(onClick = { actions.copyLink(null) }) { Text(tr(language, "Копировать ссылку")) }
            }
        }
    }
    // The card runs inside this Column's scope, which is passed on with the current composer.
    Column(Modifier.fillMaxWidth().padding(top = 8.dp)) {
        // The recovered card reads the composer in the compiled convention.
        ChatContentLambda(info, 6, state).invoke(this, f1.p_2.wrap(currentComposer), 0)
    }
}

/** Mute for a while or turn notifications back on; block or unblock the other person of a private chat. */
@Composable
private fun NotificationsAndBlock(info: ConversationInfoDto, language: String, actions: InfoActions) {
    // The menu's flag; each item's action (ActionCallback) clears it, then mutes.
    val menu = remember { mutableStateOf<Any?>(false) }
    // The context is needed to build the platform date picker dialog.
    val context = LocalContext.current
    // Notifications and, for private dialogs, the block button sit side by side.
    Row(
        Modifier.fillMaxWidth().padding(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The Box anchors the dropdown to the notifications button.
        Box {
            // The flag is stored as a Boolean in an Any? state and read back with == true.
            OutlinedButton(onClick = { menu.value = true }) { Text(tr(language, "Уведомления")) }
            // Any value other than true, including the initial false, keeps the menu closed.
            DropdownMenu(expanded = menu.value == true, onDismissRequest = { menu.value = false }) {
                // ActionCallback's kinds in this order: 1 hour, 8 hours, until the morning, 1 day, always.
                listOf(
                    ChatMenuLambda.OneHourItem, ChatMenuLambda.EightHoursItem, ChatMenuLambda.BeforeMorningItem,
                    ChatMenuLambda.OneDayItem, ChatMenuLambda.AlwaysItem,
                ).forEachIndexed { kind, label ->
                    DropdownMenuItem(text = { Label(label) }, onClick = { ActionCallback(actions.mute, menu, kind).invoke() })
                }
                // "До даты": the mute ends as the picked day begins, local time.
                DropdownMenuItem(text = { Label(ChatMenuLambda.BeforeDateItem) }, onClick = {
                    menu.value = false
                    val today = LocalDate.now()
                    DatePickerDialog(context, { _, year, month, day ->
                        actions.mute(null, LocalDate.of(year, month + 1, day).atStartOfDay(ZoneId.systemDefault()).toInstant().toString())
                    }, today.year, today.monthValue - 1, today.dayOfMonth).show()
                })
                // Sound on again (ActionCallback's last kind).
                DropdownMenuItem(text = { Label(ChatMenuLambda.EnableSoundItem) }, onClick = { ActionCallback(actions.mute, menu, 5).invoke() })
            }
        }
        // Blocking requires a private dialog with a known peer; without a peer id the button is
        // hidden.
        if (info.type == "private" && info.peerUserId != null) {
            // The current blocked state is not passed: toggleBlock flips it in the view model.
            OutlinedButton(onClick = actions.toggleBlock) {
                // The label reflects info.blocked, so it changes once the view model reloads the
                // info.
                Text(tr(language, if (info.blocked) "Разблокировать" else "Заблокировать"))
            }
        }
    }
}

/** "Запретить пересылку" and "Автоудаление сообщений". */
@Composable
private fun ChatPolicy(info: ConversationInfoDto, language: String, actions: InfoActions) {
    // The forward switch is shown only when the server allows changing policy.
    if (info.canChangePolicy) {
        Row(
            Modifier.fillMaxWidth().padding(top = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(tr(language, "Запретить пересылку"), Modifier.weight(1f))
            // Private dialogs show the user's own no-forwards setting, other chats the chat-wide
            // one.
            Switch(
                checked = if (info.type == "private") info.myNoforwards else info.noforwards,
                onCheckedChange = actions.setNoForwards,
            )
        }
    }
    // Same test as in InfoContent, so the TTL row shows exactly when that test let this section in
    // for that reason.
    if (info.canSetTtl ?: (info.type != "channel")) {
        Text(tr(language, "Автоудаление сообщений"), Modifier.padding(top = 8.dp))
        // The chips scroll horizontally because eight of them do not fit on a narrow screen.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // A chip is selected only on an exact match; a historyTtl not in the list, such as
            // 7200, leaves every chip unselected.
            TTL_OPTIONS.forEach { (seconds, label) ->
                FilterChip(
                    selected = info.historyTtl == seconds,
                    onClick = { actions.setHistoryTtl(seconds) },
                    label = { Text(tr(language, label)) },
                )
            }
        }
    }
}

/** Name, description, avatar, pinning (groups), visibility and login (public chats), then save. */
@Composable
private fun EditForm(info: ConversationInfoDto, state: ConversationInfoUiState, language: String, actions: InfoActions) {
    // GetContent returns null when the user cancels, and that case is ignored so the pending
    // avatar stays as it was.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) actions.avatarPicked(uri)
    }
    // The form edits copies in the UI state; nothing is sent until Save.
    SectionTitle(tr(language, "Настройки беседы"))
    // Name edits go to the view model on each keystroke.
    OutlinedTextField(
        state.editName,
        actions.editName,
        modifier = Modifier.fillMaxWidth(),
        label = { Label(ChatMenuLambda.NameItem) },
        singleLine = true,
    )
    // The description field is multi-line, unlike the name field.
    OutlinedTextField(
        state.editDescription,
        actions.editDescription,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        label = { Label(ChatMenuLambda.DescriptionItem) },
    )
    // Change and remove avatar sit in one row.
    Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The picker accepts any image MIME type.
        TextButton(onClick = { picker.launch("image/*") }) { Text(tr(language, "Изменить аватар")) }
        // Remove is offered while a newly picked image is pending or the chat already has an
        // avatar.
        if (state.avatarUri != null || !info.avatar.isNullOrBlank()) {
            TextButton(onClick = actions.clearAvatar) { Text(tr(language, "Убрать аватар")) }
        }
    }
    // A picked image is named by the last path segment of its uri, or nothing if the uri has none.
    if (state.avatarUri != null) {
        Text(tr(language, "Фото профиля") + ": " + state.avatarUri.lastPathSegment.orEmpty(), style = MaterialTheme.typography.bodySmall)
    }
    // The pin permission switch applies only to groups.
    if (info.type == "group") {
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(tr(language, "Участники могут закреплять"), Modifier.weight(1f))
            Switch(state.editMembersCanPin, actions.editMembersCanPin)
        }
    }
    // Visibility is matched without case, so "PUBLIC" counts as public; any other value, including
    // blank, selects the private chip.
    val isPublic = state.editVisibility.equals("public", ignoreCase = true)
    // The two chips write fixed lower-case values, "public" or "private".
    Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        FilterChip(selected = isPublic, onClick = { actions.editVisibility("public") }, label = { Label(ChatMenuLambda.PublicItem) })
        FilterChip(selected = !isPublic, onClick = { actions.editVisibility("private") }, label = { Label(ChatMenuLambda.PrivateItem) })
    }
    // A login is asked for only when the chat is set public.
    if (isPublic) {
        OutlinedTextField(
            state.editUsername,
            actions.editUsername,
            modifier = Modifier.fillMaxWidth(),
            label = { Label(ChatMenuLambda.LoginItem) },
            prefix = { Label(ChatMenuLambda.AtSignItem) },
            singleLine = true,
        )
        // Channels get a hint while the login is blank, since the field is otherwise just empty.
        if (info.type == "channel" && state.editUsername.isBlank()) {
            Text(
                tr(language, "Задайте логин, чтобы канал нашли"),
                color = MaterialTheme.colorScheme.tertiary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
    // Save is disabled while a save runs, so it cannot be sent twice.
    Button(
        onClick = actions.saveSettings,
        enabled = !state.saving,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
    ) {
        // The label switches to the saving text for the same flag.
        Text(tr(language, if (state.saving) "Сохранение…" else "Сохранить"))
    }
}

/** "Добавить по имени…": a search by name, each result with "Добавить". */
@Composable
private fun AddByName(state: ConversationInfoUiState, language: String, actions: InfoActions) {
    // Each keystroke goes to the view model, which runs the search.
    OutlinedTextField(
        state.addQuery,
        actions.addQueryChange,
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        placeholder = { Label(ChatMenuLambda.AddByNameItem) },
        leadingIcon = { Label(ChatMenuLambda.IconItem) },
        singleLine = true,
    )
    // The spinner shows only while a search is running.
    ConversationScreens.LoadingPlaceholder(0, f1.p_2.wrap(currentComposer), state.searching)
    // Results are drawn with forEach inside this lazy item, not as lazy rows of their own.
    state.addResults.forEach { user ->
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The name takes the remaining width so the add button stays at the end.
            Text(user.name, Modifier.weight(1f))
            // Adding is disabled while any member change is running (busyUserId non-null), not
            // only one for this user.
            TextButton(onClick = { actions.addMember(user) }, enabled = state.busyUserId == null) {
                Text(tr(language, "Добавить"))
            }
        }
    }
}

/** [ConversationScreens.MemberItem]'s body. */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
private fun MemberItemBody(
    member: MemberDto,
    isAdmin: Boolean,
    isOwner: Boolean,
    dimmed: Boolean,
    isHighlighted: Boolean,
    onClick: Function0<*>,
    onLongClick: (Any?) -> Any?,
    onMore: Function0<*>?,
) {
    // The language is read here, not passed in, so the row follows the current composition local.
    val language = StringResolver.LocalLanguage.current
    // Owner takes priority over admin, and both over the member's own role field; plain members
    // get no role text.
    val role = when {
        isOwner -> tr(language, "Владелец")
        isAdmin -> tr(language, "Админ")
        member.role == "moderator" -> pick(language, "Модератор", "Moderator")
        else -> null
    }
    // Dimmed rows use the variant colour for the name only; the second line always uses it.
    val tint = if (dimmed) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.onSurface
    // The whole row is the click target, with a long press beside it.
    Row(
        Modifier.fillMaxWidth().combinedClickable(onLongClick = { onLongClick(member) }) { onClick() }.padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The texts take the remaining width so the trailing spinner or button is not pushed off.
        Column(Modifier.weight(1f)) {
            // Long names are cut to one line with an ellipsis.
            Text(member.name, maxLines = 1, overflow = TextOverflow.Ellipsis, color = tint)
            // Missing parts are dropped before joining, so a member with a login and no role shows
            // just "@login", and one with neither shows an empty line.
            Text(
                listOfNotNull(member.username?.let { "@$it" }, role).joinToString(" · "),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        // While a change for this member runs, the spinner replaces the menu button, so the menu
        // cannot be opened again.
        if (isHighlighted) {
            CircularProgressIndicator(Modifier.size(20.dp))
        } else if (onMore != null) {
            // The button appears only when a menu callback is given.
            IconButton(onClick = { onMore() }) { Icon(Icons.Filled.MoreVert, contentDescription = tr(language, "Роль")) }
        }
    }
}

/** A member: tap for the next role; the menu changes the role, hands over ownership or removes. */
@Composable
private fun MemberRow(member: MemberDto, info: ConversationInfoDto, state: ConversationInfoUiState, language: String, actions: InfoActions) {
    // The menu flag is a plain Boolean, local to this row.
    var menu by remember { mutableStateOf(false) }
    // The ownership dialog flag is Any?, the type FlagSetter writes.
    val confirmOwner = remember { mutableStateOf<Any?>(false) }
    // Both permission checks are asked again on each recomposition, so they follow the latest role
    // and ownership.
    val canRole = actions.canChangeRole(member)
    // If neither check passes, no menu callback is given and the row shows no menu button.
    val canRemove = actions.canRemove(member)
    Box {
        // Admin is a role string match and owner an id match against info.owner; muted and blocked
        // are fixed false here. Tapping the row calls manageMember; the long press does nothing.
        ConversationScreens.MemberItem(
            member, member.role == "admin", member.id == info.owner?.id, false, false, state.busyUserId == member.id,
            { actions.manageMember(member) }, { _: Any? -> }, if (canRole || canRemove) ({ menu = true }) else null,
            f1.p_2.wrap(currentComposer), 0,
        )
        // The dropdown shares the Box with the row, so it opens anchored to it.
        DropdownMenu(expanded = menu, onDismissRequest = { menu = false }) {
            if (canRole) {
                // The current role is left out; a null role counts as "member", so a plain member
                // is offered admin and moderator.
                listOf("admin" to tr(language, "Админ"), "moderator" to pick(language, "Модератор", "Moderator"), "member" to tr(language, "Участник"))
                    .filter { it.first != (member.role ?: "member") }
                    .forEach { (value, label) ->
                        DropdownMenuItem(
                            text = { Text(tr(language, "Роль") + ": " + label) },
                            onClick = {
                                menu = false
                                actions.changeRole(member, value)
                            },
                        )
                    }
                // Handing over ownership appears only to the owner, and only inside the role
                // section, so it also needs canRole.
                if (info.isOwner) {
                    DropdownMenuItem(
                        text = { Text(tr(language, "Передать владение?").trimEnd('?')) },
                        onClick = {
                            menu = false
                            FlagSetter(confirmOwner, 0).invoke()
                        },
                    )
                }
            }
            // Remove is offered on its own permission, independent of role changes.
            if (canRemove) {
                // Channels word it as blocking, other chats as removing; removeMember leads to
                // InfoScaffold's confirmation rather than acting at once.
                DropdownMenuItem(
                    text = { Text(tr(language, if (info.type == "channel") "Заблокировать" else "Убрать")) },
                    onClick = {
                        menu = false
                        actions.removeMember(member)
                    },
                )
            }
        }
    }
    // The confirmation shows the member's name and, on confirm, closes before transferOwner runs.
    if (confirmOwner.value == true) {
        // Dismissing and cancelling go through the same FlagSetter kind.
        AlertDialog(
            onDismissRequest = { FlagSetter(confirmOwner, 2).invoke() },
            title = { Label(ChatMenuLambda.TransferOwnershipItem) },
            text = { Text(member.name) },
            confirmButton = {
                TextButton(onClick = {
                    FlagSetter(confirmOwner, 3).invoke()
                    actions.transferOwner(member)
                }) { Text(tr(language, "Подтверждение")) }
            },
            dismissButton = { TextButton(onClick = { FlagSetter(confirmOwner, 2).invoke() }) { Text(tr(language, "Отмена")) } },
        )
    }
    // A divider follows every member row, including the last.
    HorizontalDivider()
}

/** Invite links: each with its uses and expiry, copy, revoke and replace; a new one with a limit and a term. */
@Composable
private fun InviteLinks(state: ConversationInfoUiState, language: String, actions: InfoActions) {
    // The typed limit and day count live only in this composition, not in the view model.
    val limit = remember { mutableStateOf("") }
    // Days are kept as text so an empty field is allowed.
    val days = remember { mutableStateOf("") }
    // The expiry as the server takes it, worked out from the days typed; InputSubmitAction hands
    // the limit and it on and clears both.
    val expiry = remember { mutableStateOf<String?>(null) }
    // Every link in the state is listed, revoked ones included.
    SectionTitle(tr(language, "Приглашения"))
    state.inviteLinks.forEach { link ->
        val url = link.url ?: link.code.orEmpty()
        // Each link gets its url, a status line and its actions.
        Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
            // The url falls back to the code, and to nothing when both are null.
            Text(url, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A positive maxUses adds a limit, for example 3 uses of 10 gives "3/10"; a maxUses of
            // 0 or below shows just the count "3".
            val uses = tr(language, "Использований") + ": ${link.usesCount}" + (if (link.maxUses > 0) "/${link.maxUses}" else "")
            // Revoked is checked first, then unusable, then expiry; a usable link with no expiry
            // has no status.
            val status = when {
                link.revokedAt != null -> tr(language, "отозвана")
                !link.isUsable -> tr(language, "лимит исчерпан")
                else -> link.expiresAt?.let { tr(language, "Срок ссылки") + ": " + it.take(10) }
            }
            // Null parts are dropped before joining with " · ".
            Text(
                listOfNotNull(uses, status).joinToString(" · "),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // Copy passes the link's own url, unlike the header's null for the public link.
            Row {
                TextButton(onClick = { actions.copyLink(url) }) { Text(tr(language, "Скопировать")) }
                // Revoke is hidden for links already revoked; replace stays available for every
                // link.
                if (link.revokedAt == null) {
                    TextButton(onClick = { InviteLinkAction(actions.revokeInvite, link, 0).invoke() }) { Text(tr(language, "Отозвать")) }
                }
                TextButton(onClick = { InviteLinkAction(actions.regenerateInvite, link, 1).invoke() }) { Text(tr(language, "Заменить")) }
            }
        }
    }
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        OutlinedTextField(
            limit.value,
            { limit.value = it.filter(Char::isDigit) },
            modifier = Modifier.weight(1f),
            label = { Label(ChatMenuLambda.LimitItem) },
            singleLine = true,
        )
        // The day count is filtered like the limit and drives the expiry below.
        OutlinedTextField(
            days.value,
            { typed ->
                days.value = typed.filter(Char::isDigit)
                // The expiry is counted from the moment of typing: "7" gives now plus seven days
                // as an ISO instant; "0", an empty field or a number too large for Long gives
                // null, meaning no expiry.
                expiry.value = days.value.toLongOrNull()?.takeIf { it > 0 }?.let { Instant.now().plus(it, ChronoUnit.DAYS).toString() }
            },
            modifier = Modifier.weight(1f),
            label = { Text(tr(language, "Срок (дней)")) },
            singleLine = true,
        )
    }
    // The day count is cleared here because InputSubmitAction receives only the limit and the
    // expiry.
    TextButton(onClick = {
        InputSubmitAction(actions.createInvite, limit, expiry, 0).invoke()
        days.value = ""
    }) { Text(tr(language, "Создать ссылку")) }
}

/** The shared-media tabs; the open tab again reloads it. */
@OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)
@Composable
private fun MediaTabs(state: ConversationInfoUiState, language: String, actions: InfoActions) {
    // The tabs scroll horizontally like the TTL chips.
    Row(
        Modifier.padding(top = 20.dp).horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The third element, the empty text, is not needed for the chips.
        MEDIA_TABS.forEach { (type, label, _) ->
            FilterChip(
                selected = state.mediaType == type,
                onClick = { if (state.mediaType == type) actions.loadMedia() else actions.selectMediaType(type) },
                label = { Text(tr(language, label)) },
            )
        }
    }
    // While loading, a spinner replaces both the list and the empty text.
    if (state.mediaLoading) {
        CircularProgressIndicator(Modifier.padding(8.dp).size(24.dp))
    } else if (state.media.isEmpty()) {
        // A media type not in MEDIA_TABS falls back to the generic "nothing found" text.
        val empty = MEDIA_TABS.firstOrNull { it.first == state.mediaType }?.third ?: "Ничего не найдено"
        // The empty text goes through translation like the labels.
        Text(tr(language, empty), Modifier.padding(vertical = 8.dp), color = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}

/** Deleting the channel or the dialog, or leaving the group, after a confirmation. */
@Composable
private fun DestroyButton(info: ConversationInfoDto, state: ConversationInfoUiState, language: String, actions: InfoActions) {
    // The dialog's flag: FlagSetter 0 opens it, 2 dismisses, 3 closes it on confirming.
    val confirm = remember { mutableStateOf<Any?>(false) }
    // The confirmation's question and note: the recovered labels, but for leaving a group.
    val (label, question, note) = when {
        // Only a channel's owner deletes it; other channel members fall through to the leave
        // wording.
        info.type == "channel" && info.isOwner -> Triple("Удалить канал", ChatMenuLambda.DeleteChannelItem, ChatMenuLambda.ChannelGoneItem)
        // Private dialogs are deleted, with their own question and note.
        info.type == "private" -> Triple("Удалить диалог", ChatMenuLambda.DeleteForAllItem, ChatMenuLambda.DialogGoneItem)
        else -> Triple("Выйти из группы", null, null)
    }
    // The button is disabled while leaving runs, so the request is not sent twice.
    TextButton(
        onClick = { FlagSetter(confirm, 0).invoke() },
        enabled = !state.leaving,
        modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
    ) {
        // The button's text is the translated label, shown in the error colour.
        Text(tr(language, label), color = MaterialTheme.colorScheme.error)
    }
    // The dialog is drawn only while the flag equals true.
    if (confirm.value == true) {
        // Without a question label the title repeats the button text; without a note the dialog
        // has no body text, as for leaving a group.
        AlertDialog(
            onDismissRequest = { FlagSetter(confirm, 2).invoke() },
            title = { if (question != null) Label(question) else Text(tr(language, label)) },
            text = note?.let { { Label(it) } },
            confirmButton = {
                TextButton(onClick = {
                    FlagSetter(confirm, 3).invoke()
                    actions.destroy()
                }) { Text(tr(language, label), color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = { TextButton(onClick = { FlagSetter(confirm, 2).invoke() }) { Text(tr(language, "Отмена")) } },
        )
    }
}

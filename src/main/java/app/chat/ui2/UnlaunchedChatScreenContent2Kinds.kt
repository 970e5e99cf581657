/*
 * Draws one of several small screen fragments, chosen by `variant`, from three untyped arguments
 * (`first`, `second`, `third`) that each branch casts to the types it needs. Only the `else`
 * branch reads `scope`, as `PaddingValues`. Click handlers are built as action objects inside
 * `remember`, so recomposition reuses them until their keys change. Branches read `State` or
 * `MutableState` values while drawing, so a change to those values redraws the fragment. The
 * caller must pass the argument types its variant expects, because a wrong type fails with
 * `ClassCastException` at the first cast that reaches it.
 */
package app.chat.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.channels.ChannelPickerUiState
import app.channels.ChannelPickerViewModel
import app.common.LabelText
import app.conversations.ConversationMenuAction
import app.conversations.ConversationMenuText
import app.conversations.ConversationPickAction
import app.chat5.ConversationsUiState
import app.conversations.ConversationsViewModel
import app.emoji.EmojiFavoritesVm
import app.format.formatTimestamp
import app.info.TtlOptionsContent
import app.lists.LazyListContent
import app.locale.localized
import app.navigation.ChatNavGraph
import app.settings.ChatPrefsUiState
import app.settings.ChatPrefsViewModel
import app.settings.PolicyChoiceAction
import app.settings.PrivacySettingsViewModel
import app.settings.QuickReactionsContent
import app.settings.ReminderRemoveAction
import app.settings.actions.GoogleAuthUiState
import app.settings.actions.GoogleAuthViewModel
import app.views.ViewFactory
import com.mirafen.data.remote.dto.ConversationDto
import com.mirafen.data.remote.dto.ConversationInfoDto
import com.mirafen.data.remote.dto.MessageReminderDto

/*
 * The variants of [ChatScreenContent2] that nothing in this app builds, moved out of
 * ChatScreenContent2.kt: 0 to 4, 7 and else draw parts of other screens of another version (message
 * actions, conversation search, channel picker, conversation permissions, privacy
 * chips, the conversation list) through classes that are not in this tree. The chat preferences
 * screen builds variant 6 and the Google sign-in screen variant 5 only, so this file stays out of the build (build/excluded-sources.txt).
 */
@Composable
internal fun UnlaunchedChatScreenContent2Kinds(variant: Int, first: Any?, second: Any?, third: Any?, scope: Any?) {
    // Any variant that is not 0 to 4 or 7 lands in `else`, including 5 and 6, and there `scope`
    // must be a `PaddingValues`.
    when (variant) {
      0 -> {
        // The star-projected `MutableState<*>` casts check only that the object is a
        // `MutableState`, not what it holds.
        val vm = first as EmojiFavoritesVm
        val firstState = second as MutableState<*>
        val secondState = third as MutableState<*>
        // `remember` has no key here, so the action built on first composition keeps the first
        // `firstState` even if a later call passes a different state object.
        val onFirst = remember { StateAction(firstState, 6) }
        Button(onClick = onFirst) { Text(localized("Копировать")) }
        // Keyed on `vm`, so passing a different view model builds a new action while the two
        // state-based actions stay as they were.
        val onSecond = remember(vm) { FavoritesAction(vm, 0) }
        Button(onClick = onSecond) { Text(localized("Ответить")) }
        val onThird = remember { StateAction(secondState, 7) }
        OutlinedButton(onClick = onThird) { Text(localized("Удалить")) }
      }
      1 -> {
        // The generic cast is unchecked: only `MutableState` is verified here, and a wrong content
        // type fails later when `st.value` is read as `ConversationsUiState`.
        val st = second as MutableState<ConversationsUiState>
        val deep = first as List<*>
        // The branches are tried in order, so searching wins over everything else. For example,
        // with `searching` true and `next` non-null, only the searching text shows. The empty text
        // needs both `results` and `deep` to be empty. With results present and `next` null,
        // nothing is drawn.
        when {
          st.value.searching ->
              Text(
                  localized("Ищу в сообщениях…"),
                  Modifier.padding(16.dp),
                  color = MaterialTheme.colorScheme.onSurfaceVariant,
              )
          st.value.results.isEmpty() && deep.isEmpty() ->
              Text(
                  localized("Ничего не найдено"),
                  Modifier.padding(16.dp),
                  color = MaterialTheme.colorScheme.onSurfaceVariant,
              )
          st.value.next != null -> {
            // `third` is cast only when this branch is reached, so in the other cases it may hold
            // anything.
            val vm2 = third as ConversationsViewModel
            OutlinedButton(
                onClick = vm2::loadMoreGlobal,
                modifier = Modifier.padding(horizontal = 8.dp),
            ) {
              Text(localized("Показать ещё"))
            }
          }
        }
      }
      2 -> {
        // The function-type cast checks only that the value is a one-argument function, not its
        // parameter type.
        val onSelect = first as (Any?) -> Unit
        val expanded = second as MutableState<*>
        val list2 = third as List<ConversationDto>
        // Keyed on `onSelect` only, so a different `expanded` state passed later keeps the first
        // one.
        val onNoneClick = remember(onSelect) { ConversationMenuAction(onSelect, expanded, 0) }
        DropdownMenuItem(text = { Text(localized("Все чаты")) }, onClick = onNoneClick)
        // The menu shows at most the first 60 conversations. A list of 100 shows 60, and a list of
        // 12 shows all 12.
        list2.take(60).forEach { c ->
          val onItemClick = remember(onSelect, c) { ConversationPickAction(onSelect, c, expanded, 1) }
          // The `2` passed to `ConversationMenuText` and the `1` passed to
          // `ConversationPickAction` are kinds of those classes. Each row's action is remembered
          // per `onSelect` and `c`.
          DropdownMenuItem(text = ConversationMenuText(c, 2), onClick = onItemClick)
        }
      }
      3 -> {
        val vm4 = first as ChannelPickerViewModel
        val nav = third as ChatNavGraph
        val s = second as MutableState<ChannelPickerUiState>
        // The field always shows `s.value.query`, and keystrokes go to `vm4.onChannelQueryChange`,
        // so typed text appears only once that change reaches the state held by `s`.
        OutlinedTextField(
            value = s.value.query,
            onValueChange = vm4::onChannelQueryChange,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
            placeholder = { Text(localized("Поиск")) },
            leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
            singleLine = true,
        )
        // The spinner is drawn above the list rather than in place of it, so the list stays
        // visible while loading.
        if (s.value.loading) {
          Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(Modifier.size(24.dp))
          }
        }
        // The list content is rebuilt only when `s`, `nav` or `vm4` is a different object; changes
        // inside `s.value` are read by the content itself.
        val listContent = remember(s, nav, vm4) { LazyListContent(s, nav, vm4, 11) }
        LazyColumn(Modifier.fillMaxSize(), content = listContent)
      }
      4 -> {
        val perms = first as ConversationInfoDto
        val onNoForwardsChange = second as (Boolean) -> Unit
        val onTtlChange = third as (Any?) -> Unit
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
          Column(Modifier.weight(1f)) {
            Text(localized("Запретить пересылку"))
            Text(
                localized("Сообщения нельзя переслать дальше"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
          }
          // For a conversation of type "private" the switch shows `myNoforwards`, and for any
          // other type it shows `noforwards`.
          Switch(
              checked =
                  (if (perms.type == "private") perms.myNoforwards else perms.noforwards),
              onCheckedChange = onNoForwardsChange,
          )
        }
        // When `canSetTtl` is set, it decides alone. When it is null, the section shows for every
        // type but "channel". For example, null with "group" shows it, null with "channel" hides
        // it, and false hides it for any type.
        if (perms.canSetTtl ?: (perms.type != "channel")) {
          Text(localized("Автоудаление сообщений"), modifier = Modifier.padding(top = 8.dp))
          // `FlowRow` wraps the TTL options onto new lines when they do not fit one row, with 6 dp
          // between them.
          FlowRow(
              horizontalArrangement = Arrangement.spacedBy(6.dp),
              content = TtlOptionsContent(perms, 4, onTtlChange),
          )
          Text(
              localized(
                  "Новые сообщения будут удаляться у всех участников через " +
                      "выбранное время. Уже отправленные не изменятся."),
              color = MaterialTheme.colorScheme.onSurfaceVariant,
              style = MaterialTheme.typography.bodySmall,
          )
        }
      }
      7 -> {
        val current = first as String
        val s = second as PrivacySettingsViewModel
        val key = third as String
        // There are three fixed policy values. A chip is selected only when `current` equals its
        // value, so an unknown `current` leaves every chip unselected.
        listOf(
                "everybody" to localized("Все"),
                "contacts" to localized("Контакты"),
                "nobody" to localized("Никто"),
            )
            .forEach { (v, l) ->
              val onClick = remember(s, key, v) { PolicyChoiceAction(s, key, v, 0) }
              // Each chip's action is remembered per view model, key and value, so changing `key`
              // builds new actions for all three chips.
              FilterChip(selected = current == v, onClick = onClick, label = LabelText(l, 8))
            }
      }
      else -> {
        // Casting `scope` here is why every variant that reaches `else` must pass a
        // `PaddingValues`.
        val p0 = scope as PaddingValues
        val state = first as State<ConversationsUiState>
        val vm = second as ConversationsViewModel
        val f = third as (Any?) -> Unit
        Box(Modifier.fillMaxSize().padding(p0)) {
          // The spinner replaces the list only while loading with no conversations yet. A reload
          // with conversations already present keeps showing the list.
          if (state.value.loading && state.value.conversations.isEmpty()) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
          } else {
            // Here the view model comes before the state in the `LazyListContent` call, unlike
            // variant 3, which passes the state first.
            val listContent = remember(state, vm, f) { LazyListContent(vm, state, f, 15) }
            LazyColumn(Modifier.fillMaxSize(), content = listContent)
          }
        }
      }
    }
}

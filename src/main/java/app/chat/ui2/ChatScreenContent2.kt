/*
 * Renders one of two screens as a composable that takes a single untyped argument, chosen by
 * variant. The three untyped slots and the invoke argument are cast to the types each branch
 * needs, so a caller must pass matching values. A mismatch throws at the cast, or on first read
 * for the generic State casts. Variant 5 hosts an Android view for Google sign-in and overlays a
 * spinner and an error message. Variant 6 shows the quick-reaction and reminder settings. Every
 * other variant draws nothing.
 */
package app.chat.ui2

import android.content.Context
import android.view.View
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
import app.support.UiHelpers.formatTimestamp
import app.locale.StringResources.localized
import app.settings.ChatPrefsUiState
import app.settings.ChatPrefsViewModel
import app.settings.EmojiCardsLambda
import app.settings.ReminderRemoveAction
import app.settings.actions.GoogleAuthUiState
import app.settings.actions.GoogleAuthViewModel
import calls.CallbackLambda
import com.mirafen.data.remote.dto.MessageReminderDto

/** Content of several chat screens; [variant] selects which one is rendered. */
@OptIn(ExperimentalLayoutApi::class, ExperimentalMaterial3Api::class)
class ChatScreenContent2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val variant: Int,
) : @Composable (Any?) -> Unit {

  /**
   * Takes the variant first and stores the given state in the second slot, which is where both
   * branches read their State from.
   */
  constructor(
      variant: Int,
      state: MutableState<*>,
      first: Any?,
      third: Any?,
  ) : this(first, state, third, variant)

  @Composable
  private fun renderReminders(padding: PaddingValues) {
    val prefs = first as ChatPrefsViewModel
    // The cast is unchecked because of erasure, so a State of another type fails only when value's
    // fields are read below.
    val state = second as State<ChatPrefsUiState>
    val fmt = third as String
    // The outer padding is applied before verticalScroll, so the scroll area stays inside the
    // insets. The 16dp padding comes after it, so that padding scrolls with the content.
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
      Text(localized("Быстрые реакции"), fontWeight = FontWeight.SemiBold)
      Text(
          localized(
              "Показываются над сообщением при долгом нажатии. Синхронизируются " +
                  "между устройствами. Нажмите, чтобы убрать."),
          color = MaterialTheme.colorScheme.onSurfaceVariant,
          style = MaterialTheme.typography.bodySmall,
      )
      // The test tag lets UI tests find the chip row. FlowRow wraps the chips onto extra lines
      // when they do not fit.
      FlowRow(
          Modifier.testTag("quick-reactions"),
          horizontalArrangement = Arrangement.spacedBy(8.dp),
          verticalArrangement = Arrangement.spacedBy(8.dp),
          content = { EmojiCardsLambda(prefs, state, 0) },
      )
      // Resetting saves an empty list rather than clearing any local state.
      OutlinedButton(onClick = { prefs.saveQuick(emptyList()) }) { Text(localized("Сбросить")) }

      Text(
          localized("Напоминания"),
          modifier = Modifier.padding(top = 8.dp),
          fontWeight = FontWeight.SemiBold,
      )
      // The hint appears only once loading has finished with no reminders. While loading with an
      // empty list, neither the hint nor any rows are shown.
      if (!state.value.remindersLoading && state.value.reminders.isEmpty()) {
        Text(
            localized(
                "Нет активных напоминаний. Долгое нажатие на сообщение → " +
                    "«Напомнить…»."),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
      }
      // The list has no keys, so each row's remembered handlers are tied to its position. Because
      // they are keyed on prefs and r, they are rebuilt when the reminder at that position
      // changes.
      state.value.reminders.forEach { r: MessageReminderDto ->
        val onRowClick = remember(prefs, r) { ReminderRemoveAction(prefs, r, 0) }
        // The whole row is clickable, and its handler is separate from the remove button's.
        Row(
            Modifier.fillMaxWidth()
                .background(
                    MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
                    RoundedCornerShape(12.dp),
                )
                .clickable(onClick = onRowClick)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
          // Weight 1f gives the text column all the width the button leaves over, so long text is
          // clipped instead of pushing the button off screen.
          Column(Modifier.weight(1f)) {
            // A null remindAt is passed as an empty string together with the format string held in
            // the third slot.
            Text(
                formatTimestamp(r.remindAt.orEmpty(), fmt),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.labelMedium,
            )
            // Missing names are dropped before joining. For example, a conversation named "Team"
            // with a null sender shows just "Team", and two nulls show an empty line.
            Text(
                listOfNotNull(r.conversationName, r.senderName).joinToString(" · "),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
            // A null preview shows as empty text, cut to two lines.
            Text(r.preview ?: "", overflow = TextOverflow.Ellipsis, maxLines = 2)
          }
          // Uses the same constructor as the row click but with 1 as the last argument.
          val onRemove = remember(prefs, r) { ReminderRemoveAction(prefs, r, 1) }
          TextButton(onClick = onRemove) { Text(localized("Убрать")) }
        }
      }
    }
  }

  @Composable
  override fun invoke(scope: Any?) {
    when (variant) {
      5 -> {
        val padding = scope as PaddingValues
        val viewModel = first as GoogleAuthViewModel
        val url = third as String
        val state = second as State<GoogleAuthUiState>
        Box(Modifier.fillMaxSize().padding(padding)) {
          // Keyed on viewModel and url, so the factory is rebuilt only when either changes.
          // AndroidView calls it when it creates the view.
          val factory = remember(viewModel, url) { CallbackLambda(url, 18, viewModel) }
          // The remembered object is cast unchecked to the factory function type that AndroidView
          // expects.
          AndroidView(factory = factory as (Context) -> View, modifier = Modifier.fillMaxSize())
          // Box draws its children in order, so the spinner and the error sit on top of the hosted
          // view.
          if (state.value.exchanging) {
            CircularProgressIndicator(Modifier.align(Alignment.Center))
          }
          // Copying into a local val lets the null check smart-cast it to String for Text.
          val error = state.value.error
          if (error != null) {
            Column(
                Modifier.align(Alignment.Center).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
              Text(error, color = MaterialTheme.colorScheme.error)
            }
          }
        }
      }
      // The scope argument is again expected to be the scaffold's PaddingValues.
      6 -> renderReminders(scope as PaddingValues)
      // Variants 0 to 4, 7 and else: nothing builds them (the chat preferences screen builds 6, the
      // Google sign-in screen 5); they are in UnlaunchedChatScreenContent2Kinds.kt.
      else -> {}
    }
  }
}

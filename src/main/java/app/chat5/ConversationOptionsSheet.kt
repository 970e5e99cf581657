/*
 * Shows a modal bottom sheet of actions for one conversation. It has a tappable header that opens
 * the chat, a box previewing recent messages, and rows to mark as read, pin, archive, sort into
 * folders, mute and leave. The sheet keeps no state of its own. The caller fills the preview
 * through the two MutableState parameters, and reading their `.value` here makes the sheet
 * recompose when they change. Each row only calls the matching callback. Which rows appear depends
 * on the conversation's unread count, type and folder membership, and on the isPinned, isArchived
 * and isMuted flags.
 */
package app.chat5

import af.AppShapes
import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mirafen.data.remote.dto.ChatFolderDto
import com.mirafen.data.remote.dto.ConversationDto
import app.chat.message.AttachmentHelper
import java.util.Calendar
import app.locale.StringResources
import app.util.localized
import app.video.MediaUtils
import app.chat4.MessageItem

/**
 * Bottom sheet с опциями чата.
 * Показывает preview чата и список действий.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConversationOptionsSheet(
    conversation: ConversationDto?,
    title: String,
    currentUserId: Long,
    isLoadingPreview: MutableState<Boolean>,
    previewMessages: MutableState<List<MessageItem>>,
    onDismiss: () -> Unit,
    onMarkRead: () -> Unit,
    isPinned: Boolean,
    onPin: () -> Unit,
    isArchived: Boolean,
    onArchive: () -> Unit,
    folders: List<ChatFolderDto>,
    onFolderToggle: (ChatFolderDto) -> Unit,
    onNewFolder: () -> Unit,
    isMuted: Boolean,
    muteStatusText: String,
    onToggleNotifications: () -> Unit,
    onMuteForHour: (hours: Int) -> Unit,
    onMuteUntil: (Long) -> Unit,
    context: Context,
    onOpenChat: () -> Unit,
    onLeave: (forEveryone: Boolean) -> Unit
) {
    // A null conversation renders nothing, not even the sheet, so the caller has to keep passing a
    // non-null value for the sheet to stay on screen.
    if (conversation == null) return
    val c = conversation

    // Swiping the sheet down or tapping outside it reports onDismiss; the sheet only disappears
    // once the caller stops composing it or passes a null conversation.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The height cap and vertical scroll work together, because the list grows with one row
        // per folder and could otherwise outgrow the screen.
        Column(modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 560.dp)
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp)
            .padding(bottom = 24.dp)
        ) {
            // ── Preview чата ──
            Row(modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onOpenChat)
                .padding(bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // The avatar is built from c.avatar and c.name, while the header text below comes
                // from the separate title parameter, so the two can differ.
                AttachmentHelper.renderAvatar(
                    avatar = c.avatar,
                    name = c.name,
                    size = 48.dp
                )
                // Weight 1f gives the text column the width left after the 48dp avatar and 12dp
                // gap, so a long title is cut to one ellipsized line.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleMedium
                    )
                    Text(
                        text = StringResources.localized("Открыть чат"),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // Предпросмотр последних сообщений
            Box(modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.card)
                .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f))
                .padding(12.dp)
            ) {
                // The preview shows the first case that applies: spinner while loading, then the
                // loaded messages, then the conversation's lastMessage, then a "no messages"
                // label. For example, a finished load with an empty list still shows lastMessage
                // if one exists.
                if (isLoadingPreview.value) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                    }
                } else if (previewMessages.value.isNotEmpty()) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        for (message in previewMessages.value) {
                            // The third argument is true only when the type is exactly "group".
                            MessagePreviewItem(message, currentUserId, c.type == "group")
                        }
                    }
                } else if (c.lastMessage != null) {
                    ChatScreens.LastMessagePreview(c.lastMessage, currentUserId)
                } else {
                    Text(
                        text = StringResources.localized("Нет сообщений"),
                        modifier = Modifier.padding(8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            Spacer(Modifier.height(8.dp))
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            Spacer(Modifier.height(4.dp))

            // ── Отметить как прочитанное ──
            if (c.unreadCount > 0) {
                // The row appears only for a positive unread count, so zero hides it.
                FilterOption(text = StringResources.localized("Пометить прочитанным"), onClick = { onMarkRead() })
            }

            // ── Закрепить ──
            FilterOption(
                text = if (isPinned) StringResources.localized("Открепить") else StringResources.localized("Закрепить"),
                onClick = { onPin() }
            )

            // ── Архив ──
            FilterOption(
                text = if (isArchived) StringResources.localized("Из архива") else StringResources.localized("В архив"),
                onClick = { onArchive() }
            )

            // ── Добавить в папку ──
            folders.forEach { folder ->
                val inFolder = c.id in folder.peers
                // Membership is checked as c.id in folder.peers and only changes the label. The
                // callback receives the folder either way and must work out whether to add or
                // remove. For example, an id already in "Work" shows "Remove from “Work”".
                FilterOption(
                    text = if (inFolder) localized(
                        "Убрать из «${folder.title.text}»",
                        "Remove from “${folder.title.text}”"
                    )
                    else localized(
                        "В «${folder.title.text}»",
                        "Add to “${folder.title.text}”"
                    ),
                    onClick = { onFolderToggle(folder) }
                )
            }

            // ── Новая папка ──
            if (folders.size < 10) {
                // The "new folder" row is offered only while there are fewer than 10 folders; at
                // 10 or more it is hidden.
                FilterOption(text = StringResources.localized("Новая папка"), onClick = { onNewFolder() })
            }

            // ── Уведомления ──
            if (isMuted) {
                // Текущий статус отключённых уведомлений
                Text(
                    text = StringResources.translate(muteStatusText),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium
                )
                // While muted, the status line and this single re-enable row replace every mute
                // option below.
                FilterOption(
                    text = StringResources.localized("Включить уведомления"),
                    onClick = { onToggleNotifications() }
                )
            } else {
                // Варианты мьюта
                FilterOption(
                    text = StringResources.localized("Без звука · 1 час"),
                    onClick = { onMuteForHour(1) }
                )
                FilterOption(
                    text = StringResources.localized("Без звука · 8 часов"),
                    onClick = { onMuteForHour(8) }
                )
                FilterOption(
                    text = StringResources.localized("Без звука · до утра"),
                    onClick = {
                        val morning = Calendar.getInstance().apply {
                            // This picks the next 08:00 in the device's default time zone. At
                            // 23:30 or exactly 08:00 it moves to tomorrow 08:00:00.000, while at
                            // 07:15 it stays on today's 08:00.
                            if (get(Calendar.HOUR_OF_DAY) >= 8) add(Calendar.DAY_OF_YEAR, 1)
                            set(Calendar.HOUR_OF_DAY, 8)
                            set(Calendar.MINUTE, 0)
                            set(Calendar.SECOND, 0)
                            set(Calendar.MILLISECOND, 0)
                        }
                        onMuteUntil(morning.timeInMillis)
                    }
                )
                // Whole days are expressed as hours here: one day is sent as 24.
                FilterOption(
                    text = StringResources.localized("Без звука · 1 день"),
                    onClick = { onMuteForHour(24) }
                )
                // The "forever" choice goes through the same hour-count callback as the timed
                // options, with 9999 as its argument.
                FilterOption(
                    text = StringResources.localized("Без звука · навсегда"),
                    onClick = { onMuteForHour(9999) }
                )
                // The picker opens on today's date. Both DatePickerDialog and Calendar count
                // months from 0, so the month is passed through unchanged.
                FilterOption(
                    text = StringResources.localized("До даты"),
                    onClick = {
                        val calendar = Calendar.getInstance()
                        DatePickerDialog(
                            context,
                            { _, year, month, day ->
                                calendar.set(year, month, day, 0, 0, 0)
                                // Calendar.set with year through second leaves the milliseconds
                                // from getInstance, so they are cleared here. Picking the 5th then
                                // yields exactly 00:00:00.000 on the 5th in local time.
                                calendar.set(Calendar.MILLISECOND, 0)
                                // The start of the chosen day is passed as epoch milliseconds, the
                                // same unit the "until morning" row uses.
                                onMuteUntil(calendar.timeInMillis)
                            },
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        ).show()
                    }
                )
            }

            // ── Покинуть / удалить ──
            if (c.type == "private") {
                // Private chats get two delete rows. onLeave(false) removes the chat only for the
                // current user, and onLeave(true), drawn as destructive, removes it for everyone.
                FilterOption(
                    text = StringResources.localized("Удалить у себя"),
                    onClick = { onLeave(false) }
                )
                FilterOption(
                    text = StringResources.localized("Удалить у всех"),
                    onClick = { onLeave(true) },
                    isDestructive = true
                )
            } else if (c.type == "group") {
                // Groups offer only a destructive leave row, which passes false.
                FilterOption(
                    text = StringResources.localized("Выйти из группы"),
                    isDestructive = true,
                    onClick = { onLeave(false) }
                )
            } else {
                // Any other type value, including one not checked above, falls through to the
                // unsubscribe row, which also passes false.
                FilterOption(
                    text = StringResources.localized("Отписаться"),
                    isDestructive = true,
                    onClick = { onLeave(false) }
                )
            }
        }
    }
}

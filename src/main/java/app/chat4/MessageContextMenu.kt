/*
 * Builds the entries of a message's context menu inside a column, as a callable object that
 * Compose invokes with a ColumnScope, the Composer and a changed-bits mask. The isSending flag
 * picks one of two menus. A pending message gets an optional retry item and a cancel item. Any
 * other message gets reply and select, plus items gated on its text, permalink, flags, status,
 * type and id. Each item's click handler is built from onDismiss together with that item's own
 * callback, then cached in the composer so recomposition reuses it until an input changes. Replace
 * groups around conditional items keep slot positions stable when an item appears or disappears.
 */
package app.chat4

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Forward
import androidx.compose.material.icons.automirrored.outlined.Reply
import androidx.compose.material.icons.outlined.Alarm
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Link
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.runtime.Composer
import app.call.ui.ActionLambda
import androidx.compose.ui.platform.ClipboardManager as LogSink
import app.locale.StringResources
import app.markdown.LogInvokeAction
import app.menu.MenuItems
import app.text.MessageText

/**
 * Holds every menu input as a read-only property, so one instance describes one menu state. The
 * nullable callbacks onBookmark and onRemind hide their items when null, and source is compared
 * against "saved" to decide the bookmark item.
 */
class MessageContextMenu(
    val isSending: Boolean,
    val message: ChatMessage,
    val onDismiss: () -> Unit,
    val onRetry: () -> Unit,
    val onCancel: () -> Unit,
    val onReply: () -> Unit,
    val clipboard: LogSink,
    val canForward: Boolean,
    val onForward: () -> Unit,
    val onBookmark: (() -> Unit)?,
    val source: String,
    val canPin: Boolean,
    val isPinned: Boolean,
    val onPin: () -> Unit,
    val onUnpin: () -> Unit,
    val isEditable: Boolean,
    val onEdit: () -> Unit,
    val onRemind: (() -> Unit)?,
    val onSelect: () -> Unit,
    val onDelete: () -> Unit,
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * Remembered values come back from the composer untyped and are cast to a function type, which
     * the compiler reports as an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // Type and status are read once, so every condition below tests the same snapshot of the
        // message.
        val type = message.type
        val status = message.status
        // Standard Compose skip check: when the changed bits report no input change and the
        // composer allows skipping, the whole body is skipped and previously emitted items stay as
        // they are.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isSending) {
                composer.startReplaceGroup(-1120146969)
                // This inner group wraps only the conditional retry item, so the cancel item keeps
                // the same slots whether or not retry is emitted.
                composer.startReplaceGroup(240961778)
                // Retry appears only for FAILED; a sending message in any other status shows just
                // the cancel item.
                if (status == MessageStatus.FAILED) {
                    val retryStr = StringResources.localized("Повторить", composer)
                    val retryIcon = Icons.Outlined.Refresh
                    composer.startReplaceGroup(240965898)
                    val ch1 = composer.changed(onDismiss)
                    val ch2 = composer.changed(onRetry)
                    // Remember pattern used for every item. On first composition rememberedValue
                    // returns Composer.Empty, so the action is built and stored. On later
                    // recompositions it is rebuilt only if onDismiss or the item's callback
                    // compares as changed; otherwise the stored object is reused.
                    var value = composer.rememberedValue()
                    if (ch1 or ch2 || value == Composer.Empty) {
                        value = SequenceAction(onDismiss, onRetry, 5)
                        composer.updateRememberedValue(value)
                    }
                    val onClick = value as () -> Unit
                    composer.endReplaceGroup()
                    MenuItems.menuItem(retryStr, retryIcon, false, onClick, composer, 0, 4)
                }
                composer.endReplaceGroup()
                // Cancel sits outside the retry group and is emitted for every sending message.
                val cancelStr = StringResources.localized("Отменить отправку", composer)
                val cancelIcon = Icons.Outlined.Close
                composer.startReplaceGroup(240971308)
                val ch1 = composer.changed(onDismiss)
                val ch2 = composer.changed(onCancel)
                var value = composer.rememberedValue()
                if (ch1 or ch2 || value == Composer.Empty) {
                    value = SequenceAction(onDismiss, onCancel, 10)
                    composer.updateRememberedValue(value)
                }
                val onClick = value as () -> Unit
                composer.endReplaceGroup()
                // Cancel and delete are the only items called with true and the trailing 384, 0;
                // every other item passes false, 0, 4.
                MenuItems.menuItem(cancelStr, cancelIcon, true, onClick, composer, 384, 0)
                composer.endReplaceGroup()
            } else {
                // Group for the menu of a message that is not being sent; it is closed at the very
                // end of the branch.
                composer.startReplaceGroup(-1119659184)
                val replyStr = StringResources.localized("Ответить", composer)
                val replyIcon = Icons.AutoMirrored.Outlined.Reply
                composer.startReplaceGroup(240981258)
                val ch1 = composer.changed(onDismiss)
                val ch2 = composer.changed(onReply)
                var value = composer.rememberedValue()
                if (ch1 or ch2 || value == Composer.Empty) {
                    value = SequenceAction(onDismiss, onReply, 11)
                    composer.updateRememberedValue(value)
                }
                val onClick = value as () -> Unit
                composer.endReplaceGroup()
                // Reply is emitted unconditionally as the first entry of this menu.
                MenuItems.menuItem(replyStr, replyIcon, false, onClick, composer, 0, 4)
                // The plain text is computed once and used twice: for the blank check and as the
                // value captured by the copy action.
                val text = MessageText.plainText(message)
                val id = message.id
                composer.startReplaceGroup(240985919)
                // Copy is hidden when the plain text is empty or only whitespace.
                if (!text.isBlank()) {
                    val copyStr = StringResources.localized("Копировать", composer)
                    val copyIcon = Icons.Outlined.ContentCopy
                    composer.startReplaceGroup(240989760)
                    val ch1 = composer.changed(onDismiss)
                    // The clipboard is compared by identity, while the text is compared by
                    // equality. A new but equal string therefore keeps the cached copy handler.
                    val ch2 = composer.changedInstance(clipboard)
                    val ch3 = composer.changed(text)
                    var value = composer.rememberedValue()
                    if (ch1 or ch2 or ch3 || value == Composer.Empty) {
                        value = LogInvokeAction(onDismiss, clipboard, text)
                        composer.updateRememberedValue(value)
                    }
                    val onClick = value as () -> Unit
                    composer.endReplaceGroup()
                    MenuItems.menuItem(copyStr, copyIcon, false, onClick, composer, 0, 4)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(240997717)
                val permalink = message.permalink
                // A null permalink and a blank permalink both hide the link item.
                if (permalink != null && !permalink.isBlank()) {
                    val linkStr = StringResources.localized("Копировать ссылку", composer)
                    val linkIcon = Icons.Outlined.Link
                    composer.startReplaceGroup(241001961)
                    val ch1 = composer.changed(onDismiss)
                    val ch2 = composer.changedInstance(clipboard)
                    // The handler receives the whole message rather than only the link, so it is
                    // keyed on the message instance. A new message object rebuilds it even when
                    // the link is unchanged.
                    val ch3 = composer.changedInstance(message)
                    var value = composer.rememberedValue()
                    if (ch1 or ch2 or ch3 || value == Composer.Empty) {
                        value = ActionLambda(onDismiss, clipboard, message, 10)
                        composer.updateRememberedValue(value)
                    }
                    val onClick = value as () -> Unit
                    composer.endReplaceGroup()
                    MenuItems.menuItem(linkStr, linkIcon, false, onClick, composer, 0, 4)
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(241010313)
                // Forward and bookmark share this group, and the bookmark check is nested inside
                // it, so bookmarking is offered only when forwarding is allowed.
                if (canForward) {
                    val fwdStr = StringResources.localized("Переслать", composer)
                    val fwdIcon = Icons.AutoMirrored.Outlined.Forward
                    composer.startReplaceGroup(241013772)
                    val ch1 = composer.changed(onDismiss)
                    val ch2 = composer.changed(onForward)
                    var value = composer.rememberedValue()
                    if (ch1 or ch2 || value == Composer.Empty) {
                        value = SequenceAction(onDismiss, onForward, 12)
                        composer.updateRememberedValue(value)
                    }
                    val onClick = value as () -> Unit
                    composer.endReplaceGroup()
                    MenuItems.menuItem(fwdStr, fwdIcon, false, onClick, composer, 0, 4)
                    // The local copy lets the null check below apply to the value that is captured
                    // into the action.
                    val bookmark = onBookmark
                    // Example: canForward true, onBookmark set and id 42 shows the bookmark item;
                    // the same message with source "saved" or id 0 does not.
                    if (bookmark != null && id > 0L && source != "saved") {
                        val saveStr = StringResources.localized("В Избранное", composer)
                        val saveIcon = Icons.Outlined.BookmarkBorder
                        composer.startReplaceGroup(241021680)
                        val ch10 = composer.changed(onDismiss)
                        val ch11 = composer.changed(bookmark)
                        var saveValue = composer.rememberedValue()
                        if (ch10 or ch11 || saveValue == Composer.Empty) {
                            saveValue = SequenceAction(onDismiss, bookmark, 13)
                            composer.updateRememberedValue(saveValue)
                        }
                        val onSaveClick = saveValue as () -> Unit
                        composer.endReplaceGroup()
                        MenuItems.menuItem(saveStr, saveIcon, false, onSaveClick, composer, 0, 4)
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(241026374)
                if (canPin) {
                    // Both the label and the code handed to the string lookup depend on isPinned,
                    // so the item's text follows the current pin state.
                    val pinLabel = if (isPinned) "Открепить" else "Закрепить"
                    val pinCode = if (isPinned) 241028543 else 241029215
                    val pinStr = h5.b_2.r(f1.p_2.wrap(composer), pinCode, pinLabel, f1.p_2.wrap(composer), false)
                    val pinIcon = Icons.Outlined.PushPin
                    composer.startReplaceGroup(241030680)
                    val ch1 = composer.changed(onDismiss)
                    // isPinned is part of the cache key because the action captures it. Without
                    // this check, toggling the pin state would keep a handler that calls the old
                    // branch.
                    val ch2 = composer.changed(isPinned)
                    val ch3 = composer.changed(onPin)
                    val ch4 = composer.changed(onUnpin)
                    var value = composer.rememberedValue()
                    if (ch1 or ch2 or ch3 or ch4 || value == Composer.Empty) {
                        // ConditionalAction runs its second action when enabled: a pinned message unpins.
                        value = ConditionalAction(onDismiss, onUnpin, onPin, isPinned)
                        composer.updateRememberedValue(value)
                    }
                    val onClick = value as () -> Unit
                    composer.endReplaceGroup()
                    MenuItems.menuItem(pinStr, pinIcon, false, onClick, composer, 0, 4)
                }
                composer.endReplaceGroup()
                // Editing and deleting apply only to sent, non-system messages with a server id.
                val canEditOrDelete = isEditable || message.canDelete
                // Example: isEditable false, canDelete true, status SENT, type "text", id 42 gives
                // true, so delete is shown but edit is not. With status FAILED or type "system",
                // neither is shown.
                val showDeleteGroup = canEditOrDelete &&
                        status == MessageStatus.SENT &&
                        type != "system" && id > 0L
                composer.startReplaceGroup(241046750)
                // Edit needs isEditable on top of showDeleteGroup. A message that qualifies only
                // through canDelete never gets the edit item.
                if (showDeleteGroup && isEditable) {
                    val content = message.content
                    if (content != null && !content.isBlank()
                        && type != "poll" && type != "todo"
                    ) {
                        val editStr = StringResources.localized("Редактировать", composer)
                        val editIcon = Icons.Outlined.Edit
                        composer.startReplaceGroup(241055241)
                        val ch1 = composer.changed(onDismiss)
                        val ch2 = composer.changed(onEdit)
                        var value = composer.rememberedValue()
                        if (ch1 or ch2 || value == Composer.Empty) {
                            value = SequenceAction(onDismiss, onEdit, 6)
                            composer.updateRememberedValue(value)
                        }
                        val onClick = value as () -> Unit
                        composer.endReplaceGroup()
                        MenuItems.menuItem(editStr, editIcon, false, onClick, composer, 0, 4)
                    }
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(241058391)
                val remind = onRemind
                // Remind does not depend on showDeleteGroup, canEditOrDelete or the type. Any sent
                // message with a positive id and a non-null onRemind gets it.
                if (remind != null && id > 0L && status == MessageStatus.SENT) {
                    val remindStr = StringResources.localized("Напомнить…", composer)
                    val remindIcon = Icons.Outlined.Alarm
                    composer.startReplaceGroup(241063627)
                    val ch1 = composer.changed(onDismiss)
                    val ch2 = composer.changed(remind)
                    var value = composer.rememberedValue()
                    if (ch1 or ch2 || value == Composer.Empty) {
                        value = SequenceAction(onDismiss, remind, 7)
                        composer.updateRememberedValue(value)
                    }
                    val onClick = value as () -> Unit
                    composer.endReplaceGroup()
                    MenuItems.menuItem(remindStr, remindIcon, false, onClick, composer, 0, 4)
                }
                composer.endReplaceGroup()
                // Select is emitted for every message that is not being sent, just before the
                // optional delete section.
                val selectStr = StringResources.localized("Выбрать", composer)
                val selectIcon = Icons.Outlined.CheckCircle
                composer.startReplaceGroup(241068464)
                val selectChanged1 = composer.changed(onDismiss)
                val selectChanged2 = composer.changed(onSelect)
                var selectValue = composer.rememberedValue()
                if (selectChanged1 or selectChanged2 || selectValue == Composer.Empty) {
                    selectValue = SequenceAction(onDismiss, onSelect, 8)
                    composer.updateRememberedValue(selectValue)
                }
                val onSelectClick = selectValue as () -> Unit
                composer.endReplaceGroup()
                MenuItems.menuItem(selectStr, selectIcon, false, onSelectClick, composer, 0, 4)
                // Delete is shown whenever showDeleteGroup holds, separated by a divider. That
                // condition can be met through isEditable alone, without canDelete.
                if (showDeleteGroup) {
                    MenuItems.menuDivider(0, composer)
                    val deleteStr = StringResources.localized("Удалить", composer)
                    val deleteIcon = Icons.Outlined.Delete
                    composer.startReplaceGroup(241075979)
                    val ch1 = composer.changed(onDismiss)
                    val ch2 = composer.changed(onDelete)
                    var value = composer.rememberedValue()
                    if (ch1 or ch2 || value == Composer.Empty) {
                        value = SequenceAction(onDismiss, onDelete, 9)
                        composer.updateRememberedValue(value)
                    }
                    val onClick = value as () -> Unit
                    composer.endReplaceGroup()
                    MenuItems.menuItem(deleteStr, deleteIcon, true, onClick, composer, 384, 0)
                }
                // Closes the group opened for this branch; every start above must be matched
                // before here or the composer's group structure goes out of balance.
                composer.endReplaceGroup()
            }
        }
    }
}

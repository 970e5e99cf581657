/*
 * An action bound to one reminder and invoked without arguments. Kind 0 navigates to the
 * reminder's conversation and message. Any other kind removes the reminder from the list at once,
 * then launches a SuspendTask for it.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import app.chat.ui4.SuspendTask
import com.mirafen.data.remote.dto.MessageReminderDto
import kotlinx.coroutines.launch

class ReminderRemoveAction(
    val viewModel: ChatPrefsViewModel,
    val reminder: MessageReminderDto,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Перейти к сообщению напоминания.
                viewModel.navTargetStore.setUserAndPending(reminder.conversationId, reminder.messageId)
            }
            else -> {
                // Убрать напоминание из списка и запустить его удаление.
                val state = viewModel.uiState
                // A compare-and-set retry loop. If another update replaces the state between the
                // read and the write, the filter is rebuilt from the newer value, so that update
                // is not overwritten.
                while (true) {
                    val current = state.value
                    val remaining = ArrayList<MessageReminderDto>()
                    for (item in current.reminders) {
                        // Every entry with the same id is dropped. If none match, an equal copy is
                        // written and the loop still exits.
                        if (item.id != reminder.id) remaining.add(item)
                    }
                    if (state.compareAndSet(
                            current,
                            current.copy(reminders = remaining),
                        )
                    ) {
                        break
                    }
                }
                // Launched after the local removal, so the item leaves the list before the task
                // runs.
                viewModel.viewModelScope.launch(block = SuspendTask(viewModel, reminder, null, 14))
            }
        }
    }
}

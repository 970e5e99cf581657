package app.settings

import com.mirafen.data.remote.dto.EmojiCardDto
import com.mirafen.data.remote.dto.MessageReminderDto

/** Настройки чатов — быстрые эмодзи и напоминания. */
data class ChatPrefsUiState(
    val quick: List<EmojiCardDto>,
    val pickerOpen: Boolean,
    val saving: Boolean,
    /** Напоминания о сообщениях. */
    val reminders: List<MessageReminderDto>,
    val remindersLoading: Boolean,
)

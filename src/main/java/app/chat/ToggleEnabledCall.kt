package app.chat

import com.mirafen.data.remote.dto.EnabledBody

/** Fan-out смены флагов: выход из беседы / запрет пересылки / удаление сообщения. */
internal class ToggleEnabledCall(
    private val caseIndex: Int,
    private val repository: Any,
    private val chatId: Long,
    private val enabled: Boolean,
) {
    /** Вызов по caseIndex; результат возвращается только для запрета пересылки. */
    suspend operator fun invoke(): Any? = when (caseIndex) {
        // repository must be GroupRepository for cases 0 and 1, MessageUploader otherwise; a
        // mismatch throws ClassCastException.
        1 -> (repository as GroupRepository).api.setNoForwards(chatId, EnabledBody(enabled))
        // enabled=false sends null, never 0.
        0 -> {
            (repository as GroupRepository).api.leaveChat(chatId, deleteForAll = if (enabled) 1 else null)
            Unit
        }
        else -> {
            (repository as MessageUploader).api.deleteMessage(chatId, deleteForAll = if (enabled) 1 else null)
            Unit
        }
    }
}

/*
 * Index 0 sends an activity whose action is timeValue and returns Unit; any other index sets a
 * reminder at timeValue and returns that response.
 */
package app.chat

import app.auth.MinChatApi as ChatApi
import com.mirafen.data.remote.dto.ActivityRequest
import com.mirafen.data.remote.dto.SetReminderRequest

internal suspend fun ChatApi.runReminder(callIdx: Int, messageId: Long, timeValue: String): Any? {
    return when (callIdx) {
        0 -> {
            sendActivity(messageId, ActivityRequest(action = timeValue))
            Unit
        }
        else -> setReminder(messageId, SetReminderRequest(remindAt = timeValue))
    }
}

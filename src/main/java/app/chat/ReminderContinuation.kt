package app.chat

import com.mirafen.data.remote.dto.ActivityRequest
import com.mirafen.data.remote.dto.SetReminderRequest

internal suspend fun ChatApi.runReminder(callIdx: Int, messageId: Long, timeValue: String): Any? {
    return when (callIdx) {
        // Index 0 reuses timeValue as the activity type and drops the response for Unit.
        0 -> {
            postActivity(messageId, ActivityRequest(activityType = timeValue))
            Unit
        }
        else -> setMessageReminder(messageId, SetReminderRequest(timeValue = timeValue))
    }
}

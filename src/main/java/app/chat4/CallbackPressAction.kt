/*
 * Sends a message's callback press or reminder request through ErrorMapper.safeCall and reports
 * the result with the owner's toast store. An ApiError shows its mapped message as an error toast.
 */
package app.chat4

import app.error.ApiError
import app.error.ApiSuccess
import app.error.ErrorMapper
import app.locale.StringResolver
import app.support.UiHelpers
import com.mirafen.data.remote.dto.CallbackPressRequest
import com.mirafen.data.remote.dto.SetReminderRequest

suspend fun CallbackPressAction(owner: ConversationViewModel, item: ChatMessage, data: String) {
    val toast = owner.toastStore
    when (val r = ErrorMapper.safeCall { owner.api.pressCallback(item.id, CallbackPressRequest(data)) }) {
        is ApiSuccess -> {
            val ans = r.data.answer
            // A null answer or blank text becomes an empty string, so a successful press with
            // nothing to say shows no toast.
            val text = ans?.text?.trim().orEmpty()
            if (text.isNotEmpty()) {
                // A showAlert of true routes the text to the error style; false or null falls back
                // to the info style.
                if (ans?.showAlert == true) toast.showError(text)
                else toast.showInfo(text)
            }
        }
        is ApiError -> toast.showError(r.message)
    }
}

suspend fun CallbackPressReminder(owner: ConversationViewModel, item: ChatMessage, data: String) {
    val toast = owner.toastStore
    when (val r = ErrorMapper.safeCall { owner.api.setReminder(item.id, SetReminderRequest(data)) }) {
        is ApiSuccess -> toast.showSuccess(StringResolver.translate(StringResolver.currentLocale(), "Напомню ") + UiHelpers.formatTimestamp(data, StringResolver.currentLocale()))
        is ApiError -> toast.showError(r.message)
    }
}

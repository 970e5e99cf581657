/*
 * Validates poll input and sends it as a card message through the view model, passing both a local
 * PollCardDto for display and the JSON of a PollSendDto.
 */
package app.chat4

import app.locale.StringResources
import com.mirafen.data.remote.dto.MessageCardDto
import com.mirafen.data.remote.dto.PollCardDto
import com.mirafen.data.remote.dto.PollSendDto
import kotlinx.serialization.json.Json

class PollSendFunction(
    private val receiver: ConversationViewModel
) : (String, List<String>, Boolean, Boolean, List<Int>, Boolean) -> Unit {
    override operator fun invoke(
        text: String,
        options: List<String>,
        multiple: Boolean,
        anonymous: Boolean,
        list: List<Int>,
        allowCorrect: Boolean
    ) {
        // Options are trimmed, blanks are dropped, duplicates are removed, and the rest is capped
        // at ten; for example, " A", "A", "" and "B" give A and B.
        val list2 = options.map { it.trim() }.filter { it.isNotEmpty() }.distinct().take(10)
        val s = text.trim()
        if (s.isEmpty() || list2.size < 2) {
            receiver.toastStore.showError(StringResources.translate("Нужны вопрос и минимум два варианта"))
            return
        }
        // Multiple choice is forced off for anonymous polls, while the correct-answer list is kept
        // only when the poll is anonymous; the card reuses dto.multiple so that both agree.
        val dto = PollSendDto(s, list2, multiple && !anonymous, anonymous, if (anonymous) list else emptyList(), allowCorrect)
        receiver.sendCardMessage(
            s, "poll", MessageCardDto(
                PollCardDto(
                    s,
                    list2,
                    dto.multiple,
                    anonymous,
                    false,
                    dto.correct,
                    emptyMap(),
                    allowCorrect
                )
            ), Json.encodeToString(PollSendDto.serializer(), dto), null
        )
    }
}

package app.chat

import com.mirafen.data.remote.dto.AuthResponse

internal data class Next(val response: AuthResponse) : ConversationDeletedEvent()

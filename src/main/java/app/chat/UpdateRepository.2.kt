package app.chat

import network.ChatApi

class UpdateRepository(
    private val api: ChatApi,
)

package app.text

import app.chat4.ChatMessage

/** A message's text as it is copied: the content ("" for a message without text). */
object MessageText {
    @JvmStatic
    fun plainText(message: ChatMessage): String = message.content.orEmpty()
}

/*
 * Index 0 fetches recent emojis; any other index fetches emoji sets.
 */
package app.chat

import app.auth.MinChatApi as ChatApi

internal suspend fun ChatApi.runNoArgCall(callIdx: Int): Any? {
    return if (callIdx == 0) getRecentEmojis() else getEmojiSets()
}

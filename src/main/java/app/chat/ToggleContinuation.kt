/*
 * Calls logout with 1 when on is true and with null when it is false.
 */
package app.chat

import app.auth.MinChatApi as ChatApi

internal suspend fun ChatApi.runLogoutToggle(on: Boolean): Any? = logout(if (on) 1 else null)

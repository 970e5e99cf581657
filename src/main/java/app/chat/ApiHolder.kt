/*
 * Wraps a MinChatApi so one instance can be passed around as a holder.
 */
package app.chat

import app.auth.MinChatApi

class ApiHolder(val api: MinChatApi)

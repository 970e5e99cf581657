/*
 * Wraps one of eight parameterless api calls as a suspend lambda; invoking it reads the api from
 * the holder and returns that endpoint's untyped result.
 */
package app.chat

/**
 * Suspend call of one parameterless api endpoint; [kind] selects which one.
 */
class ApiCallContinuation(
    val kind: Int,
    val holder: ApiHolder
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val api = holder.api
        // Any kind outside 0 to 6, negatives included, falls through to rotating the contact link.
        return when (kind) {
            0 -> api.getSessions()
            1 -> api.getBlockedUsers()
            2 -> api.getReminders()
            3 -> api.getAutoDeletePeriod()
            4 -> api.getClientState()
            5 -> api.getContactLink()
            6 -> api.terminateOtherSessions()
            else -> api.rotateContactLink()
        }
    }
}

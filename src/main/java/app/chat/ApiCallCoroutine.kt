/*
 * Calls one of three invite methods on holder.api by target: 0, 1, or any other value.
 */
package app.chat

suspend fun apiCallCoroutine(holder: UpdateRepository, target: Int): Any? {
    return when (target) {
        0 -> holder.api.getInvites()
        1 -> holder.api.getPersonalInvite()
        else -> holder.api.rotatePersonalInvite()
    }
}

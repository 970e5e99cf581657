package com.mirafen.data.remote.dto

/**
 * Keeps `poll.me_token` across card updates: when [next]'s poll carries no
 * token but [prev]'s poll does, returns [next] with the previous token copied
 * into its poll. Otherwise returns [next] unchanged.
 */
fun mergePollCardKeepingToken(
    prev: MessageCardDto?,
    next: MessageCardDto?,
): MessageCardDto? {
    val prevPoll = prev?.poll ?: return next
    val nextPoll = next?.poll ?: return next
    // A token on the new poll always wins; with no previous token there is nothing to carry over.
    if (nextPoll.meToken != null || prevPoll.meToken == null) {
        return next
    }
    return next.copy(poll = nextPoll.copy(meToken = prevPoll.meToken))
}

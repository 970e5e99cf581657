package app.chat4

import app.attachment3.MentionPick
import com.mirafen.data.remote.dto.MemberDto

/**
 * The two lambdas an @mention pick builds over one member (ChatActionAdapter kind 13): kind 0 turns
 * the typed query into the member's mention ("@username", or "@name" without one); kind 1 matches
 * the member's earlier entry in the recent mentions.
 */
@Suppress("UNCHECKED_CAST")
class MemberMentionMapper<T, R>(private val member: MemberDto, private val kind: Int) : (T) -> R {
    override fun invoke(p: T): R = when (kind) {
        0 -> ("@" + (member.username ?: member.name)) as R
        else -> ((p as MentionPick).id == member.id) as R
    }
}

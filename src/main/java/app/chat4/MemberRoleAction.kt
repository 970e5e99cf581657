package app.chat4

import com.mirafen.data.remote.dto.MemberDto

// Promotes the member one step: member -> moderator -> admin; any other role goes back to member.
class MemberRoleAction(
    val member: MemberDto,
    val onUpdate: (String) -> Unit,
) : () -> Unit {
    /**
     * Matching is exact and case-sensitive, so "Admin" also resets to "member".
     */
    override fun invoke() {
        onUpdate(
            when (member.role) {
                "member" -> "moderator"
                "moderator" -> "admin"
                else -> "member"
            },
        )
    }
}

package app.ui

import app.settings.PrivacyPerson
import com.mirafen.data.remote.dto.UserDto

/**
 * How the privacy screen names a user: found and blocked users (UserDto) and the people on a rule's
 * lists (PrivacyPerson) both come down to their public id and name.
 */
object UserDisplay {
    data class UserPublic(val id: Long, val name: String?)

    fun toUserPublic(user: UserDto): UserPublic = UserPublic(user.id, user.name)

    fun toUserPublic(person: PrivacyPerson): UserPublic = UserPublic(person.id, person.name)

    /** The name, or "#id" when it is blank, as the rule lists show a user without one. */
    fun userDisplay(user: UserPublic): String = user.name?.takeIf { it.isNotBlank() } ?: "#" + user.id
}

/*
 * Holds one immutable snapshot of the invite screen: the invite list, the personal invite and its
 * URL, the maxActive limit, loading, creating and rotating flags, an error, and the create form's
 * raw text fields.
 */
package app.invite.ui

import com.mirafen.data.remote.dto.InviteDto

data class InvitesUiState(
    val invites: List<InviteDto>,
    val personal: InviteDto?,
    val personalUrl: String?,
    val maxActive: Int,
    val loading: Boolean,
    val creating: Boolean,
    val rotating: Boolean,
    val error: String?,
    val maxUses: String,
    val expiresInDays: String,
    val note: String
)

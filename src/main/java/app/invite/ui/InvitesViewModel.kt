package app.invite.ui

/**
 * InvitesScreen's name for the invites view model: callers hand it a PhoneViewModel, and the
 * screen's own lookup must build that same class.
 */
typealias InvitesViewModel = PhoneViewModel

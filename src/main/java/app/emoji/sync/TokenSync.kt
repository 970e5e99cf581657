/*
 * Outcomes of AuthTokenStore's startup comparison of its primary and backup tokens.
 */
package app.emoji.sync

enum class TokenSync {
    None,
    AdoptPrimaryIntoBackup,
    ClearPrimary,
    CopyBackupToPrimary,
}

package app.chat4

import app.attachment2.OutgoingAttachment

/**
 * The composer's attachments in ChatUiState are the picked files waiting to be sent, the same
 * thing the outbox queues, so the state holds OutgoingAttachment under this name.
 */
typealias MessageAttachment = OutgoingAttachment

package app.chat

/**
 * Send progress of an outbox message, emitted by OutboxRepository on MessageChannelHolder and
 * shown by the open chat: [Progress], [DeliveredEvent] or [FailedEvent].
 */
sealed class ChatEvent

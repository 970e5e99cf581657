package realtime

/**
 * The common type of the server events RealtimeClient parses and RealtimeBus carries; collectors
 * pick the kinds they handle by type.
 */
interface CallEvent

/*
 * Declares 24 constants ending with MESSAGE_NOT_SET; reordering them changes the ordinal() each
 * returns, so ordinal-based code would see different values.
 */
package app.proto;

// Which field of the signal response's oneof is set.
public enum SignalResponseCase {
  JOIN,
  ANSWER,
  OFFER,
  TRICKLE,
  UPDATE,
  TRACK_PUBLISHED,
  LEAVE,
  MUTE,
  SPEAKERS_CHANGED,
  ROOM_UPDATE,
  CONNECTION_QUALITY,
  STREAM_STATE_UPDATE,
  SUBSCRIBED_QUALITY_UPDATE,
  SUBSCRIPTION_PERMISSION_UPDATE,
  REFRESH_TOKEN,
  TRACK_UNPUBLISHED,
  PONG,
  RECONNECT,
  PONG_RESP,
  SUBSCRIPTION_RESPONSE,
  REQUEST_RESPONSE,
  TRACK_SUBSCRIBED,
  ROOM_MOVED,
  MESSAGE_NOT_SET;
}

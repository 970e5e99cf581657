package app.proto;

// Which field of the signal request's oneof is set.
public enum SignalRequestCase {
  OFFER,
  ANSWER,
  TRICKLE,
  ADD_TRACK,
  MUTE,
  SUBSCRIPTION,
  TRACK_SETTING,
  LEAVE,
  UPDATE_LAYERS,
  SUBSCRIPTION_PERMISSION,
  SYNC_STATE,
  SIMULATE,
  PING,
  UPDATE_METADATA,
  PING_REQ,
  UPDATE_AUDIO_TRACK,
  UPDATE_VIDEO_TRACK,
  /**
   * Ordinal 17, one past the 17 real cases; inserting above shifts it.
   */
  MESSAGE_NOT_SET;
}

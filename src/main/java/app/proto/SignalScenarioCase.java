package app.proto;

// Which test scenario of the oneof is set.
public enum SignalScenarioCase {
  SPEAKER_UPDATE,
  NODE_FAILURE,
  MIGRATION,
  SERVER_LEAVE,
  SWITCH_CANDIDATE_PROTOCOL,
  SUBSCRIBER_BANDWIDTH,
  DISCONNECT_SIGNAL_ON_RESUME,
  DISCONNECT_SIGNAL_ON_RESUME_NO_MESSAGES,
  LEAVE_REQUEST_FULL_RECONNECT,
  /**
   * Ordinal 9, one past the nine scenarios; inserting above shifts it.
   */
  SCENARIO_NOT_SET;
}

package app.proto;

// Which field of the worker message's oneof is set.
public enum WorkerMessageCase {
  REGISTER,
  AVAILABILITY,
  ASSIGNMENT,
  TERMINATION,
  PONG,
  /**
   * Ordinal 5, one past the five messages; inserting above shifts it.
   */
  MESSAGE_NOT_SET;
}

package app.proto;

// Which action of the update's oneof is set.
public enum UpdateActionCase {
  REPLACE,
  UPDATE,
  /**
   * Ordinal 2, after the two real actions; inserting above shifts it.
   */
  ACTION_NOT_SET;
}

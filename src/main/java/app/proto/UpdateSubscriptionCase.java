package app.proto;

// Which action of the subscription update's oneof is set.
public enum UpdateSubscriptionCase {
  REPLACE,
  UPDATE,
  /**
   * Ordinal 2, after the two real actions; inserting above shifts it.
   */
  ACTION_NOT_SET;
}

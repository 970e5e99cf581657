package app.proto;

// Which option of the oneof is set.
public enum OptionsCase {
  PRESET,
  ADVANCED,
  /**
   * Ordinal 2, after PRESET and ADVANCED; inserting above shifts it.
   */
  OPTIONS_NOT_SET;
}

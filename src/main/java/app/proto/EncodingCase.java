package app.proto;

// Which encoding option of the oneof is set.
public enum EncodingCase {
  PRESET,
  OPTIONS,
  /**
   * Ordinal 2, after PRESET and OPTIONS; inserting above shifts it.
   */
  ENCODINGOPTIONS_NOT_SET;
}

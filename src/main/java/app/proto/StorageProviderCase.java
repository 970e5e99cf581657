package app.proto;

// Which storage output of the oneof is set.
public enum StorageProviderCase {
  S3,
  GCP,
  AZURE,
  ALIOSS,
  /**
   * Ordinal 4, after the four providers; inserting above shifts it.
   */
  OUTPUT_NOT_SET;
}

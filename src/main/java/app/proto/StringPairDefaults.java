package app.proto;

// Default entry for map fields with string keys and string values.
public abstract class StringPairDefaults {
  /**
   * Created once at class initialization; every user shares this one instance.
   */
  public static final com.google.protobuf.z1_2 DEFAULT_PAIR = new com.google.protobuf.z1_2(
      com.google.protobuf.i4_2.STRING,        "",
      com.google.protobuf.i4_2.STRING,        "");
}

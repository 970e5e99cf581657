/*
 * Final class that only hands its builder argument up to s0_2.
 */
package app.proto;

public final class AudioCodecInfo extends
    com.google.protobuf.s0_2 implements
    com.google.protobuf.g2_2 {
  public AudioCodecInfo(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

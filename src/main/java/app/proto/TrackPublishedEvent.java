/*
 * Final class whose sole constructor hands its builder to s0_2.
 */
package app.proto;

public final class TrackPublishedEvent extends
    com.google.protobuf.s0_2 implements
    com.google.protobuf.g2_2 {
  public TrackPublishedEvent(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

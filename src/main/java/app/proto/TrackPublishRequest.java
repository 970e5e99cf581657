/*
 * Final class implementing TrackPublishRequestOrBuilder; its constructor only forwards the builder
 * to s0_2.
 */
package app.proto;

public final class TrackPublishRequest extends
    com.google.protobuf.s0_2 implements
    TrackPublishRequestOrBuilder {
  public TrackPublishRequest(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

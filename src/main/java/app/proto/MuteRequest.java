/*
 * Final class implementing MuteRequestOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class MuteRequest extends
    com.google.protobuf.s0_2 implements
    MuteRequestOrBuilder {
  public MuteRequest(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

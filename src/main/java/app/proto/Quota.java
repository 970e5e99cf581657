/*
 * Final class implementing WireEventBase; its constructor only forwards the builder to s0_2.
 */
package app.proto;

public final class Quota extends
    com.google.protobuf.s0_2 implements
    WireEventBase {
  public Quota(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

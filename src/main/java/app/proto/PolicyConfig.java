/*
 * Final class implementing WireRequestBase; its constructor only forwards the builder to s0_2.
 */
package app.proto;

public final class PolicyConfig extends
    com.google.protobuf.s0_2 implements
    WireRequestBase {
  public PolicyConfig(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

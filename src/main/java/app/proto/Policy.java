/*
 * Final class implementing PolicyOrBuilder; its constructor only passes the builder to s0_2.
 */
package app.proto;

public final class Policy extends
    com.google.protobuf.s0_2 implements
    PolicyOrBuilder {
  public Policy(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

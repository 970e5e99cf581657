/*
 * Final class that only forwards its builder argument to s0_2.
 */
package app.proto;

public final class Region extends
    com.google.protobuf.s0_2 implements
    com.google.protobuf.g2_2 {
  public Region(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

/*
 * Final class adding no members; the constructor only calls super(builder).
 */
package app.proto;

public final class Limits extends
    com.google.protobuf.s0_2 implements
    com.google.protobuf.g2_2 {
  public Limits(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

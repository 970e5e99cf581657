/*
 * Final class whose sole constructor forwards the builder argument to the s0_2 superclass.
 */
package app.proto;

public final class ConnectionQualityUpdate extends
    com.google.protobuf.s0_2 implements
    com.google.protobuf.g2_2 {
  public ConnectionQualityUpdate(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

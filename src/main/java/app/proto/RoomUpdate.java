/*
 * Final class implementing RoomUpdateOrBuilder; its constructor only forwards the builder to s0_2.
 */
package app.proto;

public final class RoomUpdate extends
    com.google.protobuf.s0_2 implements
    RoomUpdateOrBuilder {
  public RoomUpdate(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

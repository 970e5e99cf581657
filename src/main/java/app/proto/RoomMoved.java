/*
 * Final class implementing RoomMovedOrBuilder; its constructor only forwards the builder to s0_2.
 */
package app.proto;

public final class RoomMoved extends
    com.google.protobuf.s0_2 implements
    RoomMovedOrBuilder {
  public RoomMoved(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

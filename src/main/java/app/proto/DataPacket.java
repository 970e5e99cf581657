/*
 * Final class implementing DataPacketOrBuilder; its constructor only forwards the builder to s0_2.
 */
package app.proto;

public final class DataPacket extends
    com.google.protobuf.s0_2 implements
    DataPacketOrBuilder {
  public DataPacket(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

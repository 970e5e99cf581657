/*
 * Final class implementing EncodingOptionsOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class EncodingOptions extends
    com.google.protobuf.s0_2 implements
    EncodingOptionsOrBuilder {
  public EncodingOptions(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

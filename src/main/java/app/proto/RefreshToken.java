/*
 * Final class implementing RefreshTokenOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class RefreshToken extends
    com.google.protobuf.s0_2 implements
    RefreshTokenOrBuilder {
  public RefreshToken(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

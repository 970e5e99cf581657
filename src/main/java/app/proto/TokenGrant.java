/*
 * Final class implementing TokenGrantOrBuilder; its constructor only forwards the builder to s0_2.
 */
package app.proto;

public final class TokenGrant extends
    com.google.protobuf.s0_2 implements
    TokenGrantOrBuilder {
  public TokenGrant(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

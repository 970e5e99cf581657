/*
 * Final class implementing AnswerRequestOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class AnswerRequest extends
    com.google.protobuf.s0_2 implements
    AnswerRequestOrBuilder {
  public AnswerRequest(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

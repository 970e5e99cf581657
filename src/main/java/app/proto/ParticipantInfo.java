/*
 * Final class implementing ParticipantInfoOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class ParticipantInfo extends
    com.google.protobuf.s0_2 implements
    ParticipantInfoOrBuilder {
  public ParticipantInfo(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

/*
 * Final class implementing ParticipantUpdateOrBuilder; its constructor only forwards the builder
 * to s0_2.
 */
package app.proto;

public final class ParticipantUpdate extends
    com.google.protobuf.s0_2 implements
    ParticipantUpdateOrBuilder {
  public ParticipantUpdate(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

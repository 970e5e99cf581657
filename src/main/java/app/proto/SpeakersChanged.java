/*
 * Final class implementing SpeakersChangedOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class SpeakersChanged extends
    com.google.protobuf.s0_2 implements
    SpeakersChangedOrBuilder {
  public SpeakersChanged(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

/*
 * Final class implementing WorkerAvailabilityOrBuilder; its constructor only forwards the builder
 * to s0_2.
 */
package app.proto;

public final class WorkerAvailability extends
    com.google.protobuf.s0_2 implements
    WorkerAvailabilityOrBuilder {
  public WorkerAvailability(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

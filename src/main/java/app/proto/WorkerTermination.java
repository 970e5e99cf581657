/*
 * Final class implementing WorkerTerminationOrBuilder; its constructor only forwards the builder
 * to s0_2.
 */
package app.proto;

public final class WorkerTermination extends
    com.google.protobuf.s0_2 implements
    WorkerTerminationOrBuilder {
  public WorkerTermination(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

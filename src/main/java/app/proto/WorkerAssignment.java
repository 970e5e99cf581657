/*
 * Final class with a single constructor delegating its builder to s0_2.
 */
package app.proto;

public final class WorkerAssignment extends
    com.google.protobuf.s0_2 implements
    com.google.protobuf.g2_2 {
  public WorkerAssignment(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

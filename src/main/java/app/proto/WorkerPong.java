/*
 * Final class implementing WorkerPongOrBuilder; its constructor only forwards the builder to s0_2.
 */
package app.proto;

public final class WorkerPong extends
    com.google.protobuf.s0_2 implements
    WorkerPongOrBuilder {
  public WorkerPong(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

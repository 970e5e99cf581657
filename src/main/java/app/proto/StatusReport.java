/*
 * Final class implementing StatusReportOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class StatusReport extends
    com.google.protobuf.s0_2 implements
    StatusReportOrBuilder {
  public StatusReport(com.google.protobuf.y0 builder) {
    super(builder);
  }

}

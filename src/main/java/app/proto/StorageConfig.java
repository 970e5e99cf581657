/*
 * Final class implementing StorageConfigOrBuilder; its constructor only forwards the builder to
 * s0_2.
 */
package app.proto;

public final class StorageConfig extends
    com.google.protobuf.s0_2 implements
    StorageConfigOrBuilder {
  public StorageConfig(com.google.protobuf.y0 builder) {
    super(builder);
  }

}
